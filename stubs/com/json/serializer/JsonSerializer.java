package com.json.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside JSON library's serializer: writes an object as JSON through gson. Like
 * that library, it does not loop on an object that refers back to one it is inside of (a log day
 * that names its log): such a value is written as the back reference {"$ref":".."}.
 */
public final class JsonSerializer {

    public static String toJson(Object object) {
        final List<Object> writing = new ArrayList<Object>();
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
                return new TypeAdapter<T>() {
                    @Override
                    public void write(JsonWriter out, T value) throws IOException {
                        for (Object outer : writing) {
                            if (value != null && outer == value) {
                                out.beginObject().name("$ref").value("..").endObject();
                                return;
                            }
                        }
                        writing.add(value);
                        try {
                            delegate.write(out, value);
                        } finally {
                            writing.remove(writing.size() - 1);
                        }
                    }

                    @Override
                    public T read(JsonReader in) throws IOException {
                        return delegate.read(in);
                    }
                };
            }
        }).create();
        return gson.toJson(object);
    }
}
