/*
 * Builds one shared Gson when the class loads and uses it to turn a HashMap into a JSON string.
 * This Gson writes and reads only fields marked with @Expose and keeps field names unchanged. When
 * reading, it turns untyped JSON numbers into Double and numbers declared as Number into lazily
 * parsed values.
 */
package app.installer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;

import com.google.gson.internal.Excluder;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import sql.adapter.SqlTypeAdapters;

public abstract class GsonSerializer {

    public static final Gson gson;

    static {
        final Excluder defaultExcluder = Excluder.DEFAULT;
        FieldNamingStrategy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        ToNumberStrategy doublePolicy = ToNumberPolicy.DOUBLE;
        ToNumberStrategy lazyNumberPolicy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
        // Factories in reverse order, followed by the reversed hierarchy factories
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        boolean hasSqlTypes = SqlTypeAdapters.hasSqlTypes;
        // With excludeFieldsWithoutExposeAnnotation, any object placed in the map is written with
        // only its @Expose fields. Map entries themselves are not fields, so this setting does not
        // affect them.
        gson =
            new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setFieldNamingStrategy(fieldNamingPolicy)
                .setObjectToNumberStrategy(doublePolicy)
                .setNumberToNumberStrategy(lazyNumberPolicy)
                .create();
    }

    /**
     * Serializes using the map's runtime class. An IOException is rethrown wrapped in JsonIOException, which
     * must be unchecked since nothing is declared.
     */
    public static String toJson(HashMap hashMap){
        final Gson gs = gson;
        // Passing the raw HashMap class makes Gson treat keys and values as Object. Each value is
        // then written by the adapter for its own runtime class, and each key is written as its
        // string form.
        Class cls = hashMap.getClass();
        StringWriter writer = new StringWriter();
        try {
            // newJsonWriter applies this Gson's writer settings, and the JSON text builds up in
            // the StringWriter whose contents are returned below.
            gs.toJson(hashMap, cls, gs.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        return writer.toString();
    }

}
