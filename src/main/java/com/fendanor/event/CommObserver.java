/*
 * Declares a single callback that receives any Serializable payload.
 */
package com.fendanor.event;

import java.io.Serializable;

public interface CommObserver {
    public void doSometing(Serializable serializable);
}
