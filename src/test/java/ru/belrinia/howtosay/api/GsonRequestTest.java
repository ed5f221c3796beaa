/*
 * Calls parseNetworkResponse directly, with no queue or network, to check charset handling and
 * parse failures; the listeners are null because nothing is delivered.
 */
package ru.belrinia.howtosay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.belrinia.howtosay.api.dto.my.Key;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    private final GsonRequest<Key> mRequest = new GsonRequest<>("http://localhost/", Key.class, null, null, null);

    @Test
    public void bodyIsReadInTheResponseCharset() throws Exception {
        // These windows-1251 bytes differ from the UTF-8 ones, so the test passes only if the
        // Content-Type charset is honoured.
        byte[] body = "{\"key\":\"ключ\"}".getBytes("windows-1251");
        NetworkResponse response = new NetworkResponse(200, body, false, 0,
                Collections.singletonList(new Header("Content-Type", "application/json; charset=windows-1251")));
        assertEquals("ключ", mRequest.parseNetworkResponse(response).result.key);
    }

    @Test
    public void bodyThatDoesNotParseIsParseError() {
        // A truncated JSON body; this constructor gives no headers, so the default charset applies
        // and Gson fails on the incomplete object.
        NetworkResponse response = new NetworkResponse("{\"key\":".getBytes());
        assertTrue(mRequest.parseNetworkResponse(response).error instanceof ParseError);
    }
}
