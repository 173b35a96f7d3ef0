/*
 * Stand-in for the Bmob SDK's QueryListener: the answer to a query for one record.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class QueryListener<T> {

    public abstract void done(T record, BmobException e);
}
