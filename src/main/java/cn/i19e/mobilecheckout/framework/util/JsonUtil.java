package cn.i19e.mobilecheckout.framework.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Gson in one place: JSON text to maps, beans and lists. Bad JSON gives a null map. */
public class JsonUtil {

  private static final Gson GSON = new Gson();

  public static Map<String, ?> jsonToMap(String json) {
    try {
      return GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() { }.getType());
    } catch (RuntimeException e) {
      return null;
    }
  }

  public static <T> T jsonToBean(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }

  public static <T> T jsonToBean(String json, Type type) {
    return GSON.fromJson(json, type);
  }

  public static List<?> jsonToList(String json, Type type) {
    return jsonToBean(json, type);
  }
}
