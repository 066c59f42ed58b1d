/*
 * Supplies the shared tag and result-type storage for NetResult beans, leaving only parseJson to
 * subclasses.
 */
package com.fendanor.net;

public abstract class NetResultParent implements NetResult {
    private Object tag;
    NetResult.ResultType resultType;
    @Override
    public boolean checkResultLegitimacy() {
        // Accepts every result unless a subclass overrides this check.
        return true;
    }

    @Override
    public void setResultType(NetResult.ResultType type) {
        resultType = type;
    }

    @Override
    public NetResult.ResultType getResultType() {
        return resultType;
    }

    @Override
    public void setReqeustDeliveredTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getReqeustDeliveredTag() {
        return tag;
    }
}
