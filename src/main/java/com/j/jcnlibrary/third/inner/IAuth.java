/*
 * Declares one authorization entry point that returns an int result.
 */
package com.j.jcnlibrary.third.inner;

public interface IAuth {
    int auth();
}
