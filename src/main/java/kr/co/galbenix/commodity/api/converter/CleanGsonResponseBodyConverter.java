package kr.co.galbenix.commodity.api.converter;

import com.google.gson.TypeAdapter;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CleanGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final TypeAdapter<T> adapter;

    public CleanGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Parses only the text from the first "[{" through the first "}]", white space allowed between
     * the two, and drops the rest; for example, {"r":[{"a":1}]} becomes [{"a":1}].
     */
    @Override public T convert(ResponseBody value) throws IOException {
        try {
            String s = value.string();
            int indexStart = s.indexOf("[{");
            Matcher end = Pattern.compile("\\}\\s*\\]").matcher(s);
            int indexEnd = end.find() ? end.end() : -1;

            if (indexStart >= 0 && indexEnd >= 0) {
                s = s.substring(indexStart, indexEnd);
            }
            Logger.d("[RESPONSEBODY] "+s);
            return adapter.fromJson(s);
        } finally {
            // Closing in finally releases the body even when reading or parsing throws.
            value.close();
        }
    }
}
