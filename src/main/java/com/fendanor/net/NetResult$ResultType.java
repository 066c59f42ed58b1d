package com.fendanor.net;

/**
 * Result type stored on every NetResult. INTERMEDIATE is a transitional state.
 */
public enum NetResult$ResultType {
    NET,
    CATCH,
    INTERMEDIATE//过渡状态
}
