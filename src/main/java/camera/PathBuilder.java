/*
 * One object whose single value field takes a different role per constructor: a list of path
 * commands filled by the moveTo, lineTo and curve methods, a PathConfig, an entity converter, a
 * Context that c uses to load overrides from a file on debug builds, or a ProviderModule whose
 * lazy transport get returns. Each method casts value to its own type, so only those matching the
 * constructor used can be called; the rest throw ClassCastException.
 */
package camera;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.lifecycle.o_2;

import com.google.android.gms.internal.measurement.e5;
import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.s5_2;
import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.measurement.u5_2;
import com.google.android.gms.internal.measurement.v5_2;
import com.valrebex.domain.model.TranscodingParams;

import converters.EntityConverter;

import inject.LazyValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modules.ProviderModule;

import path.PathCommand;

import transport.Transport;

import util.Provider;

import vectorconfig.PathConfig;

public final class PathBuilder implements v5_2, Provider {
    public final Object value;

    public PathBuilder(Object obj) {
        this.value = obj;
    }

    /**
     * Commands are appended in call order; value must be the list made by mode 2 or a List passed
     * to the Object constructor.
     */
    public final void addNode(PathCommand command) {
        ((List) this.value).add(command);
    }

    /**
     * Mode 2 gives an empty command list, 5 an entity converter for TranscodingParams, and any
     * other value, including 3 and 4, a PathConfig.
     */
    public PathBuilder(int mode) {
        switch (mode) {
            case 2:
                this.value = new ArrayList();
                return;
            case 3:
            case 4:
            default:
                this.value = new PathConfig();
                return;
            case 5:
                this.value = new EntityConverter<>(TranscodingParams.class);
                return;
        }
    }

    @Override
    public final Object c() {
        Context context = (Context) this.value;
        Object obj = p5_2.f;
        String str = Build.TYPE;
        String str2 = Build.TAGS;
        t5_2 overrides = s5_2.d;
        // Only eng or userdebug builds whose tags include dev-keys or test-keys look for the
        // override file; every other device gets back the initial value of overrides, s5_2.d.
        if (str.equals("eng") || str.equals("userdebug")) {
            if (str2.contains("dev-keys") || str2.contains("test-keys")) {
                // Device-protected storage is usable before the user unlocks the device, so the
                // override directory is read from there.
                if (!context.isDeviceProtectedStorage()) {
                    context = context.createDeviceProtectedStorageContext();
                }
                // Disk reads and writes are allowed under StrictMode for the file check and parse;
                // the finally block restores the saved policy on every exit, including the early
                // return.
                StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                try {
                    StrictMode.allowThreadDiskWrites();
                    File file = null;
                    try {
                        // getDir creates the directory if needed; a RuntimeException here leaves
                        // file null, so overrides keeps its default.
                        file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                    } catch (RuntimeException unused) {
                    }
                    if (file != null && file.exists()) {
                        overrides = new u5_2(file);
                    }
                    if (!overrides.b()) {
                        return s5_2.d;
                    }
                    File file2 = (File) overrides.a();
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file2)));
                        e5 parsed;
                        try {
                            HashMap hashMap = new HashMap();
                            HashMap hashMap2 = new HashMap();
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                // Each line needs three space-separated fields; the split limit of
                                // 3 keeps further spaces inside the third field, and shorter lines
                                // are skipped. E.g. "ns a%20b c d" gives group "ns", key "a b" and
                                // value "c d".
                                String[] split = readLine.split(" ", 3);
                                if (split.length == 3) {
                                    String str3 = new String(split[0]);
                                    String decode = Uri.decode(new String(split[1]));
                                    // Decoded values are cached by their raw text so repeated
                                    // values decode once; a decoded value is cached only when
                                    // shorter than 1024 characters or when decode returned the
                                    // very string it was given.
                                    String str4 = (String) hashMap2.get(split[2]);
                                    if (str4 == null) {
                                        String str5 = new String(split[2]);
                                        str4 = Uri.decode(str5);
                                        if (str4.length() < 1024 || str4 == str5) {
                                            hashMap2.put(str5, str4);
                                        }
                                    }
                                    // Each distinct first field gets its own inner map of decoded
                                    // key to decoded value; a repeated key in the same group keeps
                                    // the last line's value.
                                    if (!hashMap.containsKey(str3)) {
                                        hashMap.put(str3, new HashMap());
                                    }
                                    ((Map) hashMap.get(str3)).put(decode, str4);
                                }
                            }
                            String.valueOf(file2);
                            parsed = new e5(hashMap);
                        } catch (Throwable th2) {
                            try {
                                bufferedReader.close();
                            } catch (Throwable th3) {
                                try {
                                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th2, th3);
                                } catch (Exception unused2) {
                                }
                            }
                            throw th2;
                        }
                        bufferedReader.close();
                        return new u5_2(parsed);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                } finally {
                    StrictMode.setThreadPolicy(allowThreadDiskReads);
                }
            }
        }
        return overrides;
    }

    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        addNode(new PathCommand.Cubic(x1, y1, x2, y2, x3, y3));
    }

    public final void close() {
        addNode(PathCommand.Close.INSTANCE);
    }

    /**
     * Valid only when value is a PathConfig, i.e. built with a mode other than 2 or 5, or given
     * one directly.
     */
    public final PathConfig getConfig() {
        return (PathConfig) this.value;
    }

    public final void horizontalTo(float x) {
        addNode(new PathCommand.Horizontal(x));
    }

    public final void lineTo(float x, float y) {
        addNode(new PathCommand.Line(x, y));
    }

    public final void moveTo(float x, float y) {
        addNode(new PathCommand.Move(x, y));
    }

    @Override
    public final Object get() {
        // Returns the module's lazy transport holder itself, not a Transport, so nothing is
        // created here.
        LazyValue<Transport> transportProvider = ((ProviderModule) this.value).transportProvider;
        o_2.k(transportProvider);
        return transportProvider;
    }

    public final void rLineTo(float dx, float dy) {
        addNode(new PathCommand.RelativeLine(dx, dy));
    }

    public final void quadTo(float x1, float y1, float x2, float y2) {
        addNode(new PathCommand.Quad(x1, y1, x2, y2));
    }
}
