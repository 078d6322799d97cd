/*
 * Gson factory that supplies a lenient adapter only for String fields. JSON null reads as an empty
 * string, booleans and numbers read as their text, and writing passes the value through unchanged.
 */
package com.valdetix.gys.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 宽松的 String 字段：null 读作 ""，数字/布尔读作文本
 */
public class StringTypeAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Returning null makes Gson fall back to its next factory for every non-String type.
        if (type.getRawType() != String.class) {
            return null;
        }
        return (TypeAdapter<R>) new TypeAdapter<String>() {
            @Override
            public void write(JsonWriter out, String value) throws IOException {
                out.value(value);
            }

            @Override
            public String read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return "";
                }
                // nextString also accepts numbers, so 12.50 reads as "12.50". Objects or arrays
                // still throw.
                return in.peek() == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
            }
        };
    }
}
