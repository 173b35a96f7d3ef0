/*
 * Stand-in for the Bmob SDK's BmobObject (the SDK is served by no registry here): a record of a
 * class, known by its objectId.
 */
package cn.bmob.v3;

public class BmobObject {

    private String objectId;

    public String getObjectId() {
        return objectId;
    }
}
