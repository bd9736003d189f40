/*
 * Callback that hands an untyped Object to implementers, who must cast it.
 */
package com.zalrivo.signin.listener;

public interface ICommonListener {

    void update(Object object);

}
