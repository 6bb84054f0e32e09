/*
 * Empty marker interface; HomeParamType and PublishParamType both implement it, so either can be
 * held as BaseParamType.
 */
package com.briratro.app.localenum;

public interface BaseParamType {

}
