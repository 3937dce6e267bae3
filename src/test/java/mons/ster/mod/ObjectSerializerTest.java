/*
 * Checks that ObjectSerializer turns a string list into text made only of the letters a to p and
 * back into an equal list. It also checks how null, empty, malformed and unserializable input are
 * handled.
 */
package mons.ster.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectSerializerTest {
    @Test
    public void roundTripsThroughLettersAToP() throws Exception {
        ArrayList<String> items = new ArrayList<>(List.of("one", "two", "three"));
        String text = ObjectSerializer.serialize(items);
        assertTrue(text.matches("[a-p]+"));
        assertEquals(items, ObjectSerializer.deserialize(text));
    }

    @Test
    public void errorPaths() throws Exception {
        // Null becomes empty text on the way out, and both null and empty text give null back, so
        // null survives a round trip.
        assertEquals("", ObjectSerializer.serialize(null));
        assertNull(ObjectSerializer.deserialize(null));
        assertNull(ObjectSerializer.deserialize(""));
        // Text made only of allowed letters can still fail to decode, and then deserialize throws
        // IOException rather than returning null.
        assertThrows(IOException.class, () -> ObjectSerializer.deserialize("abcdefgh"));
        assertThrows(IOException.class, () -> ObjectSerializer.serialize(new ArrayList<>(List.of(new Object()))));
    }
}
