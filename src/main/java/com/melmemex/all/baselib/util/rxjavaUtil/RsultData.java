/*
 * Empty class with no fields or methods.
 */
package com.melmemex.all.baselib.util.rxjavaUtil;

public class RsultData {
}
