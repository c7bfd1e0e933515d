/*
 * One object with several unrelated roles, chosen by which constructor filled the shared value
 * field: an event receiver that logs events as JSON through a LogHandler, a password-based
 * decryptor driven by a CipherSpec, a UPC-A encoder that delegates to an EAN-13 encoder, and a
 * provider of the Settings singleton. Each method casts value to the type it needs, so only the
 * methods matching how the instance was built can be called; the others throw ClassCastException.
 */
package camera;

import analyticsevents.EventReceiver;

import android.os.Bundle;

import androidx.lifecycle.o_2;

import barcode.CodeFormat;
import barcode.CodeWriter;

import config.Settings;

import crypto.CipherSpec;

import encoders.Ean13Encoder;

import eventlog.LogHandler;
import eventlog.LogSource;

import grid.BitGrid;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.EnumMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import loghandlers.EventLogHandler;

import modules.ProviderModule;

import org.json.JSONException;
import org.json.JSONObject;

import util.Provider;

public final class AnalyticsEventBridge implements EventReceiver, LogSource, Provider, CodeWriter {
    public Object value;

    /**
     * Leaves value null, so onEvent drops events until setHandler supplies a handler.
     */
    public AnalyticsEventBridge(int i) {
    }

    public AnalyticsEventBridge(Object obj) {
        this.value = obj;
    }

    public AnalyticsEventBridge() {
        this.value = new Ean13Encoder();
    }

    /**
     * Builds an object with a "name" field and a "parameters" object holding one entry per bundle
     * key, e.g. name "open" with bundle {id=5} gives name "open" and parameters {id: 5}.
     */
    public static String toEventJson(String str, Bundle bundle) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    @Override
    public final void onEvent(String str, Bundle bundle) {
        LogHandler handler = (LogHandler) this.value;
        if (handler != null) {
            try {
                // Logged text is "$A$:" followed by the JSON; any JSONException while building it
                // drops the event without logging.
                handler.log("$A$:" + toEventJson(str, bundle));
            } catch (JSONException unused) {
            }
        }
    }

    @Override
    public final void setHandler(EventLogHandler handler) {
        this.value = handler;
    }

    /**
     * Derives the key from the spec's password, salt, iteration count and key length, then
     * initializes the spec's cipher in mode 2 (Cipher.DECRYPT_MODE) with that key and the spec's
     * IV, and decrypts the whole input in one doFinal call.
     */
    public final byte[] decrypt(byte[] bArr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException {
        CipherSpec spec = (CipherSpec) this.value;
        Cipher cipher = spec.cipher;
        // prepare is called before the salt and IV are read below.
        spec.prepare();
        CipherSpec spec2 = (CipherSpec) this.value;
        PBEKeySpec pBEKeySpec = new PBEKeySpec(((CipherSpec) this.value).password.toCharArray(), ((CipherSpec) this.value).getSalt(), spec2.iterations, spec2.keyLength);
        byte[] encoded = SecretKeyFactory.getInstance(((CipherSpec) this.value).keyFactoryAlgorithm).generateSecret(pBEKeySpec).getEncoded();
        cipher.init(2, new SecretKeySpec(encoded, ((CipherSpec) this.value).keyAlgorithm), new IvParameterSpec(((CipherSpec) this.value).getIv()));
        return cipher.doFinal(bArr);
    }

    @Override
    public final BitGrid encode(String str, CodeFormat format, EnumMap enumMap) {
        // UPC-A is encoded as EAN-13 with a leading 0, e.g. "012345678905" becomes
        // "0012345678905"; any other format throws IllegalArgumentException.
        if (format == CodeFormat.UPC_A) {
            return ((Ean13Encoder) this.value).encode("0".concat(String.valueOf(str)), CodeFormat.EAN_13, enumMap);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
    }

    @Override
    public final Object get() {
        ((ProviderModule) this.value).getClass();
        Settings settings = Settings.getInstance();
        o_2.k(settings);
        return settings;
    }
}
