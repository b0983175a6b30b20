/*
 * Declares an empty class that holds no state and defines no behaviour.
 */
package com.sysania.seeme.bean.login;

public class AliPayLogin {
}
