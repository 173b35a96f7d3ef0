/*
 * Stand-in for the Bmob SDK's FindListener: the answer to a query for all records of a class.
 */
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {

    public abstract void done(List<T> records, BmobException e);
}
