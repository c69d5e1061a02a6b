package fragments;

import com.ironsource.adqualitysdk.sdk.functions.FieldFunctions;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Reflection built-ins: a script reads an ad object's fields by name, by type or all of them. */
public class FieldFunctionsTest {

    static class BaseAd {
        private String network = "five";
    }

    static class BannerAd extends BaseAd {
        static int created;
        private final Integer width = 320;
    }

    @Test
    public void fieldsAreFoundInTheClassAndItsSuperclasses() throws Exception {
        BannerAd ad = new BannerAd();
        Field network = FieldFunctions.getField(Arrays.asList(BannerAd.class, "network"));
        assertEquals("five", network.get(ad));
        assertEquals(320, FieldFunctions.findField(Arrays.asList(ad, Integer.class)).get(ad));

        List<Field> instanceFields = FieldFunctions.getFields(Arrays.asList(ad, true));
        assertEquals(Arrays.asList("width", "network"), names(instanceFields));
        List<Field> named = FieldFunctions.getFields(Arrays.asList(BannerAd.class,
                FieldFunctions.getFieldCache().name("width").build()));
        assertEquals(Collections.singletonList("width"), names(named));
    }

    private static List<String> names(List<Field> fields) {
        return fields.stream().map(Field::getName).collect(java.util.stream.Collectors.toList());
    }
}
