package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.welvino.passvault.data.local.entity.CustomField;
import com.welvino.passvault.data.local.entity.CustomFieldsPayload;
import com.welvino.passvault.data.local.entity.PasswordEntry;
import com.welvino.passvault.data.model.BitwardenExport;
import com.welvino.passvault.data.model.BitwardenLogin;
import com.welvino.passvault.data.model.ImportRecord;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Each instance returns one value, picked by its type code. Cases 14 to 19 build a new object on
 * every call.
 */
public final class SwitchSupplier implements b00 {
    public final byte type;

    public SwitchSupplier(byte type) {
        this.type = type;
    }

    /**
     * owner is not stored; only the type code matters.
     */
    public SwitchSupplier(Object owner, byte type) {
        this.type = type;
    }

    @Override
    public final Object a() {
        switch (type) {
            case 0:
                return BitwardenExport.itemsSerializer();
            case 1:
                return BitwardenLogin.urisSerializer();
            case 2:
                return CustomField.metaSerializer();
            case 3:
                return CustomFieldsPayload.fieldListSerializer();
            case 4:
                // getThreadSession is looked up by reflection. Any failure returns null rather
                // than throwing, so callers must handle null.
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable ignored) {
                    return null;
                }
            case 5:
                // Depends on the method held in tz.k. Null for that method, for its return type,
                // or any lookup failure yields null.
                try {
                    Method method = (Method) tz.k.getValue();
                    if (method == null) {
                        return null;
                    }
                    Class returnType = method.getReturnType();
                    if (returnType == null) {
                        return null;
                    }
                    Class cls = Integer.TYPE;
                    // The lookup needs the exact parameter list (int, SQLiteTransactionListener,
                    // int, CancellationSignal).
                    return returnType.getDeclaredMethod("beginTransaction", cls, SQLiteTransactionListener.class, cls, CancellationSignal.class);
                } catch (Throwable ignored) {
                    return null;
                }
            case 6:
                return ImportRecord.customFieldsSerializer();
            case 7:
                return d51.a;
            case 8:
                return d51.a;
            case 9:
                return v70.b;
            case 10:
                return o70.b;
            case 11:
                return k70.b;
            case 12:
                return s70.b;
            case 13:
                return t60.b;
            case 14:
                return new rl0(sp0.a(m30.class), new Annotation[0]);
            case 15:
                return new rl0(sp0.a(n30.class), new Annotation[0]);
            case 16:
                return new rl0(sp0.a(n30.class), new Annotation[0]);
            case 17:
                return new rl0(sp0.a(m30.class), new Annotation[0]);
            case 18:
                return new rl0(sp0.a(n30.class), new Annotation[0]);
            case 19:
                return new zf0();
            case 20:
                // descriptor for the kotlin.Unit object
                iu0[] typeParameters = new iu0[0];
                // When sy0.i0 accepts the name, m.i receives the message. If m.i returns, the
                // result is null.
                if (!sy0.i0("kotlin.Unit")) {
                    bz0 classKind = bz0.e;
                    ez0 kind = ez0.e;
                    // Identity comparison. A kind equal to bz0.e is rejected and returns null.
                    if ((Object) kind != classKind) {
                        ah builder = new ah("kotlin.Unit");
                        builder.b = wt.h;
                        return new ku0("kotlin.Unit", kind, builder.c.size(), v7.L0(typeParameters), builder);
                    }
                    m.i("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    return null;
                }
                m.i("Blank serial names are prohibited");
                return null;
            case 21:
                return PasswordEntry.fieldSerializer();
            case 22:
                return Boolean.TRUE;
            // Any code outside 0 to 22 lands here and throws, including the 23 passed from
            // BaseWorker.
            default:
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }
}
