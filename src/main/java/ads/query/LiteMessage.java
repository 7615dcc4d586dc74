package ads.query;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of this package's small protobuf-lite messages. Each message answers the runtime through
 * dispatch(op, arg), op being one of the codes below. The messages' MessageInfo carries no field
 * names, so the schema is the class itself: field number n is the n-th instance field it declares,
 * read by its Java type (int, long, boolean, String, ByteData or another LiteMessage).
 */
public abstract class LiteMessage {
    /** dispatch codes: make an empty message, make a builder, give the default instance. */
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;

    /**
     * Each message class fills this from its static block. The concurrent map allows those puts
     * from any loading thread.
     */
    private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    protected abstract Object dispatch(int op, Object arg);

    public final Builder createBuilder() {
        return (Builder) dispatch(NEW_BUILDER, null);
    }

    /** Reads data in the protobuf wire format into a new message of defaultInstance's type. */
    public static LiteMessage parseMessage(LiteMessage defaultInstance, ByteData data, ExtensionRegistry registry) {
        // The default instance only gives the type. The data goes into a fresh instance, so the
        // shared default is never changed.
        LiteMessage message = (LiteMessage) defaultInstance.dispatch(NEW_MUTABLE_INSTANCE, null);
        try {
            message.mergeFrom(CodedInputStream.newInstance(data.toByteArray()));
        } catch (IOException e) {
            // Truncated or invalid input becomes an unchecked IllegalArgumentException. Empty data
            // ends the loop at once and gives an empty message.
            throw new IllegalArgumentException("Malformed message", e);
        }
        return message;
    }

    // Fields whose number the class does not declare, or that come with another wire type than the
    // declared field's, are skipped, as protobuf skips unknown fields.
    private void mergeFrom(CodedInputStream input) throws IOException {
        List<Field> fields = new ArrayList<>();
        // Only this class's own instance fields count, not inherited ones. Adding, removing or
        // reordering a field renumbers every later one.
        for (Field field : getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            int number = WireFormat.getTagFieldNumber(tag);
            // Number 0, or a number past the declared count, finds no field. With three fields,
            // number 4 is skipped.
            Field field = number >= 1 && number <= fields.size() ? fields.get(number - 1) : null;
            Class<?> type = field == null ? null : field.getType();
            boolean varint = type == int.class || type == long.class || type == boolean.class;
            // Example: a String as field 2 has tag (2 << 3) | 2 = 18, and an int as field 1 has
            // tag 8.
            int wireType = varint ? WireFormat.WIRETYPE_VARINT : WireFormat.WIRETYPE_LENGTH_DELIMITED;
            if (field == null || WireFormat.getTagWireType(tag) != wireType) {
                input.skipField(tag);
                continue;
            }
            Object value;
            if (type == int.class) {
                // A field met twice keeps its last value, and a nested message is replaced, not
                // merged.
                value = input.readInt32();
            } else if (type == long.class) {
                value = input.readInt64();
            } else if (type == boolean.class) {
                value = input.readBool();
            } else if (type == String.class) {
                value = input.readString();
            } else if (type == ByteData.class) {
                value = ByteData.copyFrom(input.readByteArray());
            } else {
                // The nested type must register its default instance in its static block, or the
                // lookup gives null here.
                LiteMessage nested = (LiteMessage) defaultInstanceOf(type).dispatch(NEW_MUTABLE_INSTANCE, null);
                // The limit makes readTag return 0 at the nested message's end, which stops the
                // inner loop. popLimit then restores the outer bound.
                int limit = input.pushLimit(input.readRawVarint32());
                nested.mergeFrom(input);
                input.popLimit(limit);
                value = nested;
            }
            // Needed because message fields are private.
            field.setAccessible(true);
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static LiteMessage defaultInstanceOf(Class<?> type) {
        try {
            // Loading the class runs its static block, which registers its default instance.
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return defaultInstances.get(type);
    }

    /** Builds one message; it starts as an empty message of its type. */
    public abstract static class Builder {
        protected final LiteMessage instance;

        protected Builder(LiteMessage defaultInstance) {
            // build returns this same instance every time, so later changes through the builder
            // also show in a message already built.
            this.instance = (LiteMessage) defaultInstance.dispatch(NEW_MUTABLE_INSTANCE, null);
        }

        public LiteMessage build() {
            return instance;
        }
    }
}
