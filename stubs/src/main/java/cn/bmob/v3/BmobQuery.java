/*
 * Stand-in for the Bmob SDK's BmobQuery: instead of the Bmob cloud it serves records from local
 * JSON files, one file per class (ClassName.json, an array of records), in the folder that the
 * system property "bmob.dir" names (default stubs/bmob). The class is the one the listener is
 * declared for; answers arrive on the main thread, and a missing file or record gives a
 * BmobException.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

public class BmobQuery<T> {

    public void getObject(String objectId, QueryListener<T> listener) {
        T found = null;
        BmobException error = null;
        try {
            for (T record : load(listener)) {
                if (objectId.equals(((BmobObject) record).getObjectId())) {
                    found = record;
                }
            }
            if (found == null) {
                error = new BmobException("no record " + objectId);
            }
        } catch (Exception e) {
            error = new BmobException(e.toString());
        }
        T record = found;
        BmobException e = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(record, e));
    }

    public void findObjects(FindListener<T> listener) {
        List<T> found = null;
        BmobException error = null;
        try {
            found = load(listener);
        } catch (Exception e) {
            error = new BmobException(e.toString());
        }
        List<T> records = found;
        BmobException e = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(records, e));
    }

    private List<T> load(Object listener) throws Exception {
        Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        File file = new File(System.getProperty("bmob.dir", "stubs/bmob"), ((Class<?>) type).getSimpleName() + ".json");
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, TypeToken.getParameterized(List.class, type).getType());
        }
    }
}
