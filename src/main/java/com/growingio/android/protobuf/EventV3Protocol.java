package com.growingio.android.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EventV3Protocol {
    private EventV3Protocol() { }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public  static final class EventV3List extends
            GeneratedMessageLite<EventV3List, EventV3List.Builder> implements
            EventV3ListOrBuilder {
        public static final int VALUES_FIELD_NUMBER = 1;
        private static final EventV3List DEFAULT_INSTANCE;
        private static volatile Parser<EventV3List> PARSER;

        static {
            DEFAULT_INSTANCE = new EventV3List();
            GeneratedMessageLite.registerDefaultInstance(EventV3List.class, DEFAULT_INSTANCE);
        }

        private Internal.ProtobufList<EventV3Dto> values_ =
                emptyProtobufList();

        private EventV3List() {
        }

        @Override
        public List<EventV3Dto> getValuesList() {
            return values_;
        }

        public List<? extends EventV3DtoOrBuilder>
        getValuesOrBuilderList() {
            return values_;
        }

        @Override
        public int getValuesCount() {
            return values_.size();
        }

        @Override
        public EventV3Dto getValues(int index) {
            return values_.get(index);
        }

        public EventV3DtoOrBuilder getValuesOrBuilder(
                int index) {
            return values_.get(index);
        }

        private void ensureValuesIsMutable() {
            Internal.ProtobufList<EventV3Dto> tmp = values_;
            if (!tmp.isModifiable()) {
                values_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setValues(
                int index, EventV3Dto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.set(index, value);
        }

        private void addValues(EventV3Dto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(value);
        }

        private void addValues(
                int index, EventV3Dto value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureValuesIsMutable();
            values_.add(index, value);
        }

        private void addAllValues(
                Iterable<? extends EventV3Dto> values) {
            ensureValuesIsMutable();
            AbstractMessageLite.addAll(
                    values, values_);
        }

        private void clearValues() {
            values_ = emptyProtobufList();
        }

        private void removeValues(int index) {
            ensureValuesIsMutable();
            values_.remove(index);
        }

        public static EventV3List parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static EventV3List parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventV3List parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static EventV3List parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventV3List parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static EventV3List parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventV3List parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EventV3List parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventV3List parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EventV3List parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventV3List parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EventV3List parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EventV3List prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static EventV3List getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EventV3List> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new EventV3List();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Encoded field schema for the lite runtime; the objects follow the field order.
                    Object[] objects = {"values_", EventV3Dto.class};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (EventV3List.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        EventV3List, Builder> implements
                EventV3ListOrBuilder {
            // Construct using com.growingio.android.protobuf.EventV3Protocol.EventV3List.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public List<EventV3Dto> getValuesList() {
                return Collections.unmodifiableList(
                        instance.getValuesList());
            }

            @Override
            public int getValuesCount() {
                return instance.getValuesCount();
            }

            @Override
            public EventV3Dto getValues(int index) {
                return instance.getValues(index);
            }

            public Builder setValues(
                    int index, EventV3Dto value) {
                copyOnWrite();
                instance.setValues(index, value);
                return this;
            }

            public Builder setValues(
                    int index, EventV3Dto.Builder builderForValue) {
                copyOnWrite();
                instance.setValues(index,
                        builderForValue.build());
                return this;
            }

            public Builder addValues(EventV3Dto value) {
                copyOnWrite();
                instance.addValues(value);
                return this;
            }

            public Builder addValues(
                    int index, EventV3Dto value) {
                copyOnWrite();
                instance.addValues(index, value);
                return this;
            }

            public Builder addValues(
                    EventV3Dto.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(builderForValue.build());
                return this;
            }

            public Builder addValues(
                    int index, EventV3Dto.Builder builderForValue) {
                copyOnWrite();
                instance.addValues(index,
                        builderForValue.build());
                return this;
            }

            public Builder addAllValues(
                    Iterable<? extends EventV3Dto> values) {
                copyOnWrite();
                instance.addAllValues(values);
                return this;
            }

            public Builder clearValues() {
                copyOnWrite();
                instance.clearValues();
                return this;
            }

            public Builder removeValues(int index) {
                copyOnWrite();
                instance.removeValues(index);
                return this;
            }
        }
    }

    public interface EventV3ListOrBuilder extends
            MessageLiteOrBuilder {

        MessageLite getDefaultInstanceForType();

        EventV3Dto getValues(int index);

        int getValuesCount();

        List<EventV3Dto> getValuesList();

        @Override
        boolean isInitialized();
    }

    public  interface ResourceItemOrBuilder extends
            MessageLiteOrBuilder {

        MessageLite getDefaultInstanceForType();

        /**
         * <code>string id = 1;</code>
         */
        String getId();

        /**
         * <code>string id = 1;</code>
         */
        ByteString
        getIdBytes();

        /**
         * <code>string key = 2;</code>
         */
        String getKey();

        /**
         * <code>string key = 2;</code>
         */
        ByteString
        getKeyBytes();

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */
        int getAttributesCount();

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */
        boolean containsAttributes(
                String key);

        /**
         * Use {@link #getAttributesMap()} instead.
         */
        @Deprecated
        Map<String, String>
        getAttributes();

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */
        Map<String, String>
        getAttributesMap();

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */

        String getAttributesOrDefault(
                String key,
                String defaultValue);

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */

        String getAttributesOrThrow(
                String key);

        @Override
        boolean isInitialized();
    }

    public  static final class ResourceItem extends
            GeneratedMessageLite<ResourceItem, ResourceItem.Builder> implements
            ResourceItemOrBuilder {
        public static final int ID_FIELD_NUMBER = 1;
        public static final int KEY_FIELD_NUMBER = 2;
        public static final int ATTRIBUTES_FIELD_NUMBER = 3;
        private static final ResourceItem DEFAULT_INSTANCE;
        private static volatile Parser<ResourceItem> PARSER;

        static {
            DEFAULT_INSTANCE = new ResourceItem();
            GeneratedMessageLite.registerDefaultInstance(ResourceItem.class, DEFAULT_INSTANCE);
        }

        private MapFieldLite<
                String, String> attributes_ =
                MapFieldLite.emptyMapField();
        private String id_ = "";
        private String key_ = "";

        private ResourceItem() {
        }

        /**
         * <code>string id = 1;</code>
         */
        @Override
        public String getId() {
            return id_;
        }

        /**
         * <code>string id = 1;</code>
         */
        @Override
        public ByteString getIdBytes() {
            return ByteString.copyFromUtf8(id_);
        }

        /**
         * <code>string id = 1;</code>
         */
        private void setId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            id_ = value;
        }

        /**
         * <code>string id = 1;</code>
         */
        private void clearId() {

            id_ = getDefaultInstance().getId();
        }

        /**
         * <code>string id = 1;</code>
         */
        private void setIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            id_ = value.toStringUtf8();

        }

        /**
         * <code>string key = 2;</code>
         */
        @Override
        public String getKey() {
            return key_;
        }

        /**
         * <code>string key = 2;</code>
         */
        @Override
        public ByteString getKeyBytes() {
            return ByteString.copyFromUtf8(key_);
        }

        /**
         * <code>string key = 2;</code>
         */
        private void setKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            key_ = value;
        }

        /**
         * <code>string key = 2;</code>
         */
        private void clearKey() {

            key_ = getDefaultInstance().getKey();
        }

        /**
         * <code>string key = 2;</code>
         */
        private void setKeyBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            key_ = value.toStringUtf8();

        }

        private MapFieldLite<String, String>
        internalGetAttributes() {
            return attributes_;
        }

        private MapFieldLite<String, String>
        internalGetMutableAttributes() {
            if (!attributes_.isMutable()) {
                attributes_ = attributes_.mutableCopy();
            }
            return attributes_;
        }

        private Map<String, String> getMutableAttributesMap() {
            return internalGetMutableAttributes();
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */

        @Override
        public int getAttributesCount() {
            return internalGetAttributes().size();
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */

        @Override
        public boolean containsAttributes(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetAttributes().containsKey(key);
        }

        /**
         * Use {@link #getAttributesMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getAttributes() {
            return getAttributesMap();
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */
        @Override
        public Map<String, String> getAttributesMap() {
            return Collections.unmodifiableMap(
                    internalGetAttributes());
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */
        @Override
        public String getAttributesOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetAttributes();
            return map.containsKey(key)
                    ? map.get(key) : defaultValue;
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 3;</code>
         */
        @Override
        public String getAttributesOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetAttributes();
            if (map.containsKey(key)) {
                return map.get(key);
            } else {
                throw new IllegalArgumentException();
            }
        }

        public static ResourceItem parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ResourceItem parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResourceItem parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ResourceItem parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResourceItem parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ResourceItem parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ResourceItem parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ResourceItem parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResourceItem parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ResourceItem parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ResourceItem parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ResourceItem parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(ResourceItem prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static ResourceItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ResourceItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ResourceItem();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Encoded field schema for the lite runtime; the objects follow the field order.
                    Object[] objects = {"id_", "key_", "attributes_", AttributesDefaultEntryHolder.defaultEntry};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\u0001\0\0\u0001\u0208\u0002\u0208\u00032", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ResourceItem.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ResourceItem, Builder> implements
                ResourceItemOrBuilder {
            // Construct using com.growingio.android.protobuf.EventV3Protocol.ResourceItem.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>string id = 1;</code>
             */
            @Override
            public String getId() {
                return instance.getId();
            }

            /**
             * <code>string id = 1;</code>
             */
            @Override
            public ByteString
            getIdBytes() {
                return instance.getIdBytes();
            }

            /**
             * <code>string id = 1;</code>
             */
            public Builder setId(
                    String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            /**
             * <code>string id = 1;</code>
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }

            /**
             * <code>string id = 1;</code>
             */
            public Builder setIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdBytes(value);
                return this;
            }

            /**
             * <code>string key = 2;</code>
             */
            @Override
            public String getKey() {
                return instance.getKey();
            }

            /**
             * <code>string key = 2;</code>
             */
            @Override
            public ByteString
            getKeyBytes() {
                return instance.getKeyBytes();
            }

            /**
             * <code>string key = 2;</code>
             */
            public Builder setKey(
                    String value) {
                copyOnWrite();
                instance.setKey(value);
                return this;
            }

            /**
             * <code>string key = 2;</code>
             */
            public Builder clearKey() {
                copyOnWrite();
                instance.clearKey();
                return this;
            }

            /**
             * <code>string key = 2;</code>
             */
            public Builder setKeyBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setKeyBytes(value);
                return this;
            }


            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            @Override
            public int getAttributesCount() {
                return instance.getAttributesMap().size();
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            @Override
            public boolean containsAttributes(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return instance.getAttributesMap().containsKey(key);
            }

            /**
             * Use {@link #getAttributesMap()} instead.
             */
            @Override
            @Deprecated
            public Map<String, String> getAttributes() {
                return getAttributesMap();
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            @Override
            public Map<String, String> getAttributesMap() {
                return Collections.unmodifiableMap(
                        instance.getAttributesMap());
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            @Override
            public String getAttributesOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        instance.getAttributesMap();
                return map.containsKey(key)
                        ? map.get(key) : defaultValue;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            @Override
            public String getAttributesOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        instance.getAttributesMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                } else {
                    throw new IllegalArgumentException();
                }
            }

            public Builder clearAttributes() {
                copyOnWrite();
                instance.getMutableAttributesMap().clear();
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            public Builder removeAttributes(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableAttributesMap().remove(key);
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            public Builder putAllAttributes(
                    Map<String, String> values) {
                copyOnWrite();
                instance.getMutableAttributesMap().putAll(values);
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 3;</code>
             */
            public Builder putAttributes(
                    String key,
                    String value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableAttributesMap().put(key, value);
                return this;
            }
        }

        private static final class AttributesDefaultEntryHolder {
            static final MapEntryLite<
                    String, String> defaultEntry =
                    MapEntryLite.
                            newDefaultInstance(
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }

    }

    public  interface EventV3DtoOrBuilder extends
            MessageLiteOrBuilder {

        MessageLite getDefaultInstanceForType();

        /**
         * <code>string device_id = 1;</code>
         */
        String getDeviceId();

        /**
         * <code>string device_id = 1;</code>
         */
        ByteString
        getDeviceIdBytes();

        /**
         * <code>string user_id = 2;</code>
         */
        String getUserId();

        /**
         * <code>string user_id = 2;</code>
         */
        ByteString
        getUserIdBytes();

        /**
         * <code>string gio_id = 3;</code>
         */
        String getGioId();

        /**
         * <code>string gio_id = 3;</code>
         */
        ByteString
        getGioIdBytes();

        /**
         * <code>string session_id = 4;</code>
         */
        String getSessionId();

        /**
         * <code>string session_id = 4;</code>
         */
        ByteString
        getSessionIdBytes();

        /**
         * <code>string data_source_id = 5;</code>
         */
        String getDataSourceId();

        /**
         * <code>string data_source_id = 5;</code>
         */
        ByteString
        getDataSourceIdBytes();

        int getEventTypeValue();

        EventType getEventType();

        /**
         * <code>string platform = 7;</code>
         */
        String getPlatform();

        /**
         * <code>string platform = 7;</code>
         */
        ByteString
        getPlatformBytes();

        /**
         * <code>int64 timestamp = 8;</code>
         */
        long getTimestamp();

        /**
         * <code>string domain = 9;</code>
         */
        String getDomain();

        /**
         * <code>string domain = 9;</code>
         */
        ByteString
        getDomainBytes();

        /**
         * <code>string path = 10;</code>
         */
        String getPath();

        /**
         * <code>string path = 10;</code>
         */
        ByteString
        getPathBytes();

        /**
         * <code>string query = 11;</code>
         */
        String getQuery();

        /**
         * <code>string query = 11;</code>
         */
        ByteString
        getQueryBytes();

        /**
         * <code>string title = 12;</code>
         */
        String getTitle();

        /**
         * <code>string title = 12;</code>
         */
        ByteString
        getTitleBytes();

        /**
         * <code>string referral_page = 13;</code>
         */
        String getReferralPage();

        /**
         * <code>string referral_page = 13;</code>
         */
        ByteString
        getReferralPageBytes();

        /**
         * <code>int64 global_sequence_id = 14;</code>
         */
        long getGlobalSequenceId();

        /**
         * <code>int32 event_sequence_id = 15;</code>
         */
        int getEventSequenceId();

        /**
         * <code>int32 screen_height = 16;</code>
         */
        int getScreenHeight();

        /**
         * <code>int32 screen_width = 17;</code>
         */
        int getScreenWidth();

        /**
         * <code>string language = 18;</code>
         */
        String getLanguage();

        /**
         * <code>string language = 18;</code>
         */
        ByteString
        getLanguageBytes();

        /**
         * <code>string sdk_version = 19;</code>
         */
        String getSdkVersion();

        /**
         * <code>string sdk_version = 19;</code>
         */
        ByteString
        getSdkVersionBytes();

        /**
         * <code>string app_version = 20;</code>
         */
        String getAppVersion();

        /**
         * <code>string app_version = 20;</code>
         */
        ByteString
        getAppVersionBytes();

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */
        int getExtraSdkCount();

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */
        boolean containsExtraSdk(
                String key);

        /**
         * Use {@link #getExtraSdkMap()} instead.
         */
        @Deprecated
        Map<String, String>
        getExtraSdk();

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */
        Map<String, String>
        getExtraSdkMap();

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */

        String getExtraSdkOrDefault(
                String key,
                String defaultValue);

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */

        String getExtraSdkOrThrow(
                String key);

        /**
         * <code>string event_name = 22;</code>
         */
        String getEventName();

        /**
         * <code>string event_name = 22;</code>
         */
        ByteString
        getEventNameBytes();

        /**
         * <code>int64 page_show_timestamp = 23;</code>
         */
        long getPageShowTimestamp();

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */
        int getAttributesCount();

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */
        boolean containsAttributes(
                String key);

        /**
         * Use {@link #getAttributesMap()} instead.
         */
        @Deprecated
        Map<String, String>
        getAttributes();

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */
        Map<String, String>
        getAttributesMap();

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */

        String getAttributesOrDefault(
                String key,
                String defaultValue);

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */

        String getAttributesOrThrow(
                String key);

        boolean hasResourceItem();

        ResourceItem getResourceItem();

        /**
         * <code>string protocol_type = 26;</code>
         */
        String getProtocolType();

        /**
         * <code>string protocol_type = 26;</code>
         */
        ByteString
        getProtocolTypeBytes();

        /**
         * <code>string text_value = 27;</code>
         */
        String getTextValue();

        /**
         * <code>string text_value = 27;</code>
         */
        ByteString
        getTextValueBytes();

        /**
         * <code>string xpath = 28;</code>
         */
        String getXpath();

        /**
         * <code>string xpath = 28;</code>
         */
        ByteString
        getXpathBytes();

        /**
         * <code>int32 index = 29;</code>
         */
        int getIndex();

        /**
         * <code>string hyperlink = 30;</code>
         */
        String getHyperlink();

        /**
         * <code>string hyperlink = 30;</code>
         */
        ByteString
        getHyperlinkBytes();

        /**
         * <code>string url_scheme = 31;</code>
         */
        String getUrlScheme();

        /**
         * <code>string url_scheme = 31;</code>
         */
        ByteString
        getUrlSchemeBytes();

        /**
         * <code>string app_state = 32;</code>
         */
        String getAppState();

        /**
         * <code>string app_state = 32;</code>
         */
        ByteString
        getAppStateBytes();

        /**
         * <code>string network_state = 33;</code>
         */
        String getNetworkState();

        /**
         * <code>string network_state = 33;</code>
         */
        ByteString
        getNetworkStateBytes();

        /**
         * <code>string app_channel = 34;</code>
         */
        String getAppChannel();

        /**
         * <code>string app_channel = 34;</code>
         */
        ByteString
        getAppChannelBytes();

        /**
         * <code>string page_name = 35;</code>
         */
        String getPageName();

        /**
         * <code>string page_name = 35;</code>
         */
        ByteString
        getPageNameBytes();

        /**
         * <code>string platform_version = 36;</code>
         */
        String getPlatformVersion();

        /**
         * <code>string platform_version = 36;</code>
         */
        ByteString
        getPlatformVersionBytes();

        /**
         * <code>string device_brand = 37;</code>
         */
        String getDeviceBrand();

        /**
         * <code>string device_brand = 37;</code>
         */
        ByteString
        getDeviceBrandBytes();

        /**
         * <code>string device_model = 38;</code>
         */
        String getDeviceModel();

        /**
         * <code>string device_model = 38;</code>
         */
        ByteString
        getDeviceModelBytes();

        /**
         * <code>string device_type = 39;</code>
         */
        String getDeviceType();

        /**
         * <code>string device_type = 39;</code>
         */
        ByteString
        getDeviceTypeBytes();

        /**
         * <code>string operating_system = 40;</code>
         */
        String getOperatingSystem();

        /**
         * <code>string operating_system = 40;</code>
         */
        ByteString
        getOperatingSystemBytes();

        /**
         * <code>string app_name = 42;</code>
         */
        String getAppName();

        /**
         * <code>string app_name = 42;</code>
         */
        ByteString
        getAppNameBytes();

        /**
         * <code>double latitude = 44;</code>
         */
        double getLatitude();

        /**
         * <code>double longitude = 45;</code>
         */
        double getLongitude();

        /**
         * <code>string imei = 46;</code>
         */
        String getImei();

        /**
         * <code>string imei = 46;</code>
         */
        ByteString
        getImeiBytes();

        /**
         * <code>string android_id = 47;</code>
         */
        String getAndroidId();

        /**
         * <code>string android_id = 47;</code>
         */
        ByteString
        getAndroidIdBytes();

        /**
         * <code>string oaid = 48;</code>
         */
        String getOaid();

        /**
         * <code>string oaid = 48;</code>
         */
        ByteString
        getOaidBytes();

        /**
         * <code>string google_advertising_id = 49;</code>
         */
        String getGoogleAdvertisingId();

        /**
         * <code>string google_advertising_id = 49;</code>
         */
        ByteString
        getGoogleAdvertisingIdBytes();

        /**
         * <code>string idfa = 50;</code>
         */
        String getIdfa();

        /**
         * <code>string idfa = 50;</code>
         */
        ByteString
        getIdfaBytes();

        /**
         * <code>string idfv = 51;</code>
         */
        String getIdfv();

        /**
         * <code>string idfv = 51;</code>
         */
        ByteString
        getIdfvBytes();

        /**
         * <code>string orientation = 52;</code>
         */
        String getOrientation();

        /**
         * <code>string orientation = 52;</code>
         */
        ByteString
        getOrientationBytes();

        /**
         * <code>string project_key = 53;</code>
         */
        String getProjectKey();

        /**
         * <code>string project_key = 53;</code>
         */
        ByteString
        getProjectKeyBytes();

        /**
         * <code>int64 send_time = 54;</code>
         */
        long getSendTime();

        /**
         * <code>string user_key = 55;</code>
         */
        String getUserKey();

        /**
         * <code>string user_key = 55;</code>
         */
        ByteString
        getUserKeyBytes();

        /**
         * <code>string xcontent = 56;</code>
         */
        String getXcontent();

        /**
         * <code>string xcontent = 56;</code>
         */
        ByteString
        getXcontentBytes();

        /**
         * <code>string timezone_offset = 57;</code>
         */
        String getTimezoneOffset();

        /**
         * <code>string timezone_offset = 57;</code>
         */
        ByteString
        getTimezoneOffsetBytes();

        @Override
        boolean isInitialized();
    }

    public  static final class EventV3Dto extends
            GeneratedMessageLite<EventV3Dto, EventV3Dto.Builder> implements
            EventV3DtoOrBuilder {
        public static final int DEVICE_ID_FIELD_NUMBER = 1;
        public static final int USER_ID_FIELD_NUMBER = 2;
        public static final int GIO_ID_FIELD_NUMBER = 3;
        public static final int SESSION_ID_FIELD_NUMBER = 4;
        public static final int DATA_SOURCE_ID_FIELD_NUMBER = 5;
        public static final int EVENT_TYPE_FIELD_NUMBER = 6;
        public static final int PLATFORM_FIELD_NUMBER = 7;
        public static final int TIMESTAMP_FIELD_NUMBER = 8;
        public static final int DOMAIN_FIELD_NUMBER = 9;
        public static final int PATH_FIELD_NUMBER = 10;
        public static final int QUERY_FIELD_NUMBER = 11;
        public static final int TITLE_FIELD_NUMBER = 12;
        public static final int REFERRAL_PAGE_FIELD_NUMBER = 13;
        public static final int GLOBAL_SEQUENCE_ID_FIELD_NUMBER = 14;
        public static final int EVENT_SEQUENCE_ID_FIELD_NUMBER = 15;
        public static final int SCREEN_HEIGHT_FIELD_NUMBER = 16;
        public static final int SCREEN_WIDTH_FIELD_NUMBER = 17;
        public static final int LANGUAGE_FIELD_NUMBER = 18;
        public static final int SDK_VERSION_FIELD_NUMBER = 19;
        public static final int APP_VERSION_FIELD_NUMBER = 20;
        public static final int EXTRA_SDK_FIELD_NUMBER = 21;
        public static final int EVENT_NAME_FIELD_NUMBER = 22;
        public static final int PAGE_SHOW_TIMESTAMP_FIELD_NUMBER = 23;
        public static final int ATTRIBUTES_FIELD_NUMBER = 24;
        public static final int RESOURCE_ITEM_FIELD_NUMBER = 25;
        public static final int PROTOCOL_TYPE_FIELD_NUMBER = 26;
        public static final int TEXT_VALUE_FIELD_NUMBER = 27;
        public static final int XPATH_FIELD_NUMBER = 28;
        public static final int INDEX_FIELD_NUMBER = 29;
        public static final int HYPERLINK_FIELD_NUMBER = 30;
        public static final int URL_SCHEME_FIELD_NUMBER = 31;
        public static final int APP_STATE_FIELD_NUMBER = 32;
        public static final int NETWORK_STATE_FIELD_NUMBER = 33;
        public static final int APP_CHANNEL_FIELD_NUMBER = 34;
        public static final int PAGE_NAME_FIELD_NUMBER = 35;
        public static final int PLATFORM_VERSION_FIELD_NUMBER = 36;
        public static final int DEVICE_BRAND_FIELD_NUMBER = 37;
        public static final int DEVICE_MODEL_FIELD_NUMBER = 38;
        public static final int DEVICE_TYPE_FIELD_NUMBER = 39;
        public static final int OPERATING_SYSTEM_FIELD_NUMBER = 40;
        public static final int APP_NAME_FIELD_NUMBER = 42;
        public static final int LATITUDE_FIELD_NUMBER = 44;
        public static final int LONGITUDE_FIELD_NUMBER = 45;
        public static final int IMEI_FIELD_NUMBER = 46;
        public static final int ANDROID_ID_FIELD_NUMBER = 47;
        public static final int OAID_FIELD_NUMBER = 48;
        public static final int GOOGLE_ADVERTISING_ID_FIELD_NUMBER = 49;
        public static final int IDFA_FIELD_NUMBER = 50;
        public static final int IDFV_FIELD_NUMBER = 51;
        public static final int ORIENTATION_FIELD_NUMBER = 52;
        public static final int PROJECT_KEY_FIELD_NUMBER = 53;
        public static final int SEND_TIME_FIELD_NUMBER = 54;
        public static final int USER_KEY_FIELD_NUMBER = 55;
        public static final int XCONTENT_FIELD_NUMBER = 56;
        public static final int TIMEZONE_OFFSET_FIELD_NUMBER = 57;
        private static final EventV3Dto DEFAULT_INSTANCE;
        private static volatile Parser<EventV3Dto> PARSER;

        static {
            DEFAULT_INSTANCE = new EventV3Dto();
            GeneratedMessageLite.registerDefaultInstance(EventV3Dto.class, DEFAULT_INSTANCE);
        }

        private MapFieldLite<
                String, String> extraSdk_ = MapFieldLite.emptyMapField();
        private MapFieldLite<
                String, String> attributes_ = MapFieldLite.emptyMapField();
        private int index_;
        private ResourceItem resourceItem_;
        private String deviceId_ = "";
        private String userId_ = "";
        private String gioId_ = "";
        private String sessionId_ = "";
        private String dataSourceId_ = "";
        private int eventType_;
        private String platform_ = "";
        private long timestamp_;
        private String domain_ = "";
        private String path_ = "";
        private String query_ = "";
        private String title_ = "";
        private String referralPage_ = "";
        private long globalSequenceId_;
        private int eventSequenceId_;
        private int screenHeight_;
        private int screenWidth_;
        private String language_ = "";
        private String sdkVersion_ = "";
        private String appVersion_ = "";
        private String eventName_ = "";
        private long pageShowTimestamp_;
        private String protocolType_ = "";
        private String textValue_ = "";
        private String xpath_ = "";
        private String hyperlink_ = "";
        private String urlScheme_ = "";
        private String appState_ = "";
        private String networkState_ = "";
        private String appChannel_ = "";
        private String pageName_ = "";
        private String platformVersion_ = "";
        private String deviceBrand_ = "";
        private String deviceModel_ = "";
        private String deviceType_ = "";
        private String operatingSystem_ = "";
        private String appName_ = "";
        private double latitude_;
        private double longitude_;
        private String imei_ = "";
        private String androidId_ = "";
        private String oaid_ = "";
        private String googleAdvertisingId_ = "";
        private String idfa_ = "";
        private String idfv_ = "";
        private String orientation_ = "";
        private String projectKey_ = "";
        private long sendTime_;
        private String userKey_ = "";
        private String xcontent_ = "";
        private String timezoneOffset_ = "";

        private EventV3Dto() {
        }

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */

        @Override
        public int getExtraSdkCount() {
            return internalGetExtraSdk().size();
        }

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */

        @Override
        public boolean containsExtraSdk(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetExtraSdk().containsKey(key);
        }

        /**
         * Use {@link #getExtraSdkMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getExtraSdk() {
            return getExtraSdkMap();
        }

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */
        @Override
        public Map<String, String> getExtraSdkMap() {
            return Collections.unmodifiableMap(
                    internalGetExtraSdk());
        }

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */
        @Override
        public String getExtraSdkOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtraSdk();
            return map.containsKey(key)
                    ? map.get(key) : defaultValue;
        }

        /**
         * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
         */
        @Override
        public String getExtraSdkOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtraSdk();
            if (map.containsKey(key)) {
                return map.get(key);
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * <code>string event_name = 22;</code>
         */
        @Override
        public String getEventName() {
            return eventName_;
        }

        /**
         * <code>string event_name = 22;</code>
         */
        @Override
        public ByteString
        getEventNameBytes() {
            return ByteString.copyFromUtf8(eventName_);
        }

        /**
         * <code>string event_name = 22;</code>
         */
        private void setEventName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            eventName_ = value;
        }

        /**
         * <code>string event_name = 22;</code>
         */
        private void clearEventName() {

            eventName_ = getDefaultInstance().getEventName();
        }

        /**
         * <code>string event_name = 22;</code>
         */
        private void setEventNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            eventName_ = value.toStringUtf8();

        }

        /**
         * <code>int64 page_show_timestamp = 23;</code>
         */
        @Override
        public long getPageShowTimestamp() {
            return pageShowTimestamp_;
        }

        /**
         * <code>int64 page_show_timestamp = 23;</code>
         */
        private void setPageShowTimestamp(long value) {

            pageShowTimestamp_ = value;
        }

        /**
         * <code>int64 page_show_timestamp = 23;</code>
         */
        private void clearPageShowTimestamp() {

            pageShowTimestamp_ = 0L;
        }

        private MapFieldLite<String, String>
        internalGetAttributes() {
            return attributes_;
        }

        private MapFieldLite<String, String>
        internalGetMutableAttributes() {
            if (!attributes_.isMutable()) {
                attributes_ = attributes_.mutableCopy();
            }
            return attributes_;
        }

        private Map<String, String> getMutableAttributesMap() {
            return internalGetMutableAttributes();
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */

        @Override
        public int getAttributesCount() {
            return internalGetAttributes().size();
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */

        @Override
        public boolean containsAttributes(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetAttributes().containsKey(key);
        }

        /**
         * Use {@link #getAttributesMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getAttributes() {
            return getAttributesMap();
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */
        @Override
        public Map<String, String> getAttributesMap() {
            return Collections.unmodifiableMap(
                    internalGetAttributes());
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */
        @Override
        public String getAttributesOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetAttributes();
            return map.containsKey(key)
                    ? map.get(key) : defaultValue;
        }

        /**
         * <code>map&lt;string, string&gt; attributes = 24;</code>
         */
        @Override
        public String getAttributesOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetAttributes();
            if (map.containsKey(key)) {
                return map.get(key);
            } else {
                throw new IllegalArgumentException();
            }
        }

        @Override
        public boolean hasResourceItem() {
            return resourceItem_ != null;
        }

        @Override
        public ResourceItem getResourceItem() {
            return resourceItem_ == null ? ResourceItem.getDefaultInstance() : resourceItem_;
        }

        private void setResourceItem(ResourceItem value) {
            if (value == null) {
                throw new NullPointerException();
            }
            resourceItem_ = value;

        }

        private void mergeResourceItem(ResourceItem value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (resourceItem_ != null &&
                    resourceItem_ != ResourceItem.getDefaultInstance()) {
                resourceItem_ =
                        ResourceItem.newBuilder(resourceItem_).mergeFrom(value).buildPartial();
            } else {
                resourceItem_ = value;
            }

        }

        private void clearResourceItem() {
            resourceItem_ = null;

        }

        /**
         * <code>string protocol_type = 26;</code>
         */
        @Override
        public String getProtocolType() {
            return protocolType_;
        }

        /**
         * <code>string protocol_type = 26;</code>
         */
        @Override
        public ByteString
        getProtocolTypeBytes() {
            return ByteString.copyFromUtf8(protocolType_);
        }

        /**
         * <code>string protocol_type = 26;</code>
         */
        private void setProtocolType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            protocolType_ = value;
        }

        /**
         * <code>string protocol_type = 26;</code>
         */
        private void clearProtocolType() {

            protocolType_ = getDefaultInstance().getProtocolType();
        }

        /**
         * <code>string protocol_type = 26;</code>
         */
        private void setProtocolTypeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            protocolType_ = value.toStringUtf8();

        }

        /**
         * <code>string text_value = 27;</code>
         */
        @Override
        public String getTextValue() {
            return textValue_;
        }

        /**
         * <code>string text_value = 27;</code>
         */
        @Override
        public ByteString
        getTextValueBytes() {
            return ByteString.copyFromUtf8(textValue_);
        }

        /**
         * <code>string text_value = 27;</code>
         */
        private void setTextValue(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            textValue_ = value;
        }

        /**
         * <code>string text_value = 27;</code>
         */
        private void clearTextValue() {

            textValue_ = getDefaultInstance().getTextValue();
        }

        /**
         * <code>string text_value = 27;</code>
         */
        private void setTextValueBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            textValue_ = value.toStringUtf8();

        }

        /**
         * <code>string xpath = 28;</code>
         */
        @Override
        public String getXpath() {
            return xpath_;
        }

        /**
         * <code>string xpath = 28;</code>
         */
        @Override
        public ByteString
        getXpathBytes() {
            return ByteString.copyFromUtf8(xpath_);
        }

        /**
         * <code>string xpath = 28;</code>
         */
        private void setXpath(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            xpath_ = value;
        }

        /**
         * <code>string xpath = 28;</code>
         */
        private void clearXpath() {

            xpath_ = getDefaultInstance().getXpath();
        }

        /**
         * <code>string xpath = 28;</code>
         */
        private void setXpathBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            xpath_ = value.toStringUtf8();

        }

        /**
         * <code>int32 index = 29;</code>
         */
        @Override
        public int getIndex() {
            return index_;
        }

        /**
         * <code>int32 index = 29;</code>
         */
        private void setIndex(int value) {

            index_ = value;
        }

        /**
         * <code>int32 index = 29;</code>
         */
        private void clearIndex() {

            index_ = 0;
        }

        /**
         * <code>string hyperlink = 30;</code>
         */
        @Override
        public String getHyperlink() {
            return hyperlink_;
        }

        /**
         * <code>string hyperlink = 30;</code>
         */
        @Override
        public ByteString
        getHyperlinkBytes() {
            return ByteString.copyFromUtf8(hyperlink_);
        }

        /**
         * <code>string hyperlink = 30;</code>
         */
        private void setHyperlink(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            hyperlink_ = value;
        }

        /**
         * <code>string hyperlink = 30;</code>
         */
        private void clearHyperlink() {

            hyperlink_ = getDefaultInstance().getHyperlink();
        }

        /**
         * <code>string hyperlink = 30;</code>
         */
        private void setHyperlinkBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            hyperlink_ = value.toStringUtf8();

        }

        /**
         * <code>string url_scheme = 31;</code>
         */
        @Override
        public String getUrlScheme() {
            return urlScheme_;
        }

        /**
         * <code>string url_scheme = 31;</code>
         */
        @Override
        public ByteString
        getUrlSchemeBytes() {
            return ByteString.copyFromUtf8(urlScheme_);
        }

        /**
         * <code>string url_scheme = 31;</code>
         */
        private void setUrlScheme(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            urlScheme_ = value;
        }

        /**
         * <code>string url_scheme = 31;</code>
         */
        private void clearUrlScheme() {

            urlScheme_ = getDefaultInstance().getUrlScheme();
        }

        /**
         * <code>string url_scheme = 31;</code>
         */
        private void setUrlSchemeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            urlScheme_ = value.toStringUtf8();

        }

        /**
         * <code>string app_state = 32;</code>
         */
        @Override
        public String getAppState() {
            return appState_;
        }

        /**
         * <code>string app_state = 32;</code>
         */
        @Override
        public ByteString
        getAppStateBytes() {
            return ByteString.copyFromUtf8(appState_);
        }

        /**
         * <code>string app_state = 32;</code>
         */
        private void setAppState(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appState_ = value;
        }

        /**
         * <code>string app_state = 32;</code>
         */
        private void clearAppState() {

            appState_ = getDefaultInstance().getAppState();
        }

        /**
         * <code>string app_state = 32;</code>
         */
        private void setAppStateBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            appState_ = value.toStringUtf8();

        }

        /**
         * <code>string network_state = 33;</code>
         */
        @Override
        public String getNetworkState() {
            return networkState_;
        }

        /**
         * <code>string network_state = 33;</code>
         */
        @Override
        public ByteString
        getNetworkStateBytes() {
            return ByteString.copyFromUtf8(networkState_);
        }

        /**
         * <code>string network_state = 33;</code>
         */
        private void setNetworkState(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            networkState_ = value;
        }

        /**
         * <code>string network_state = 33;</code>
         */
        private void clearNetworkState() {

            networkState_ = getDefaultInstance().getNetworkState();
        }

        /**
         * <code>string network_state = 33;</code>
         */
        private void setNetworkStateBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            networkState_ = value.toStringUtf8();

        }

        /**
         * <code>string app_channel = 34;</code>
         */
        @Override
        public String getAppChannel() {
            return appChannel_;
        }

        /**
         * <code>string app_channel = 34;</code>
         */
        @Override
        public ByteString
        getAppChannelBytes() {
            return ByteString.copyFromUtf8(appChannel_);
        }

        /**
         * <code>string app_channel = 34;</code>
         */
        private void setAppChannel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appChannel_ = value;
        }

        /**
         * <code>string app_channel = 34;</code>
         */
        private void clearAppChannel() {

            appChannel_ = getDefaultInstance().getAppChannel();
        }

        /**
         * <code>string app_channel = 34;</code>
         */
        private void setAppChannelBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            appChannel_ = value.toStringUtf8();

        }

        /**
         * <code>string page_name = 35;</code>
         */
        @Override
        public String getPageName() {
            return pageName_;
        }

        /**
         * <code>string page_name = 35;</code>
         */
        @Override
        public ByteString
        getPageNameBytes() {
            return ByteString.copyFromUtf8(pageName_);
        }

        /**
         * <code>string page_name = 35;</code>
         */
        private void setPageName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            pageName_ = value;
        }

        /**
         * <code>string page_name = 35;</code>
         */
        private void clearPageName() {

            pageName_ = getDefaultInstance().getPageName();
        }

        /**
         * <code>string page_name = 35;</code>
         */
        private void setPageNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            pageName_ = value.toStringUtf8();

        }

        /**
         * <code>string platform_version = 36;</code>
         */
        @Override
        public String getPlatformVersion() {
            return platformVersion_;
        }

        /**
         * <code>string platform_version = 36;</code>
         */
        @Override
        public ByteString
        getPlatformVersionBytes() {
            return ByteString.copyFromUtf8(platformVersion_);
        }

        /**
         * <code>string platform_version = 36;</code>
         */
        private void setPlatformVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            platformVersion_ = value;
        }

        /**
         * <code>string platform_version = 36;</code>
         */
        private void clearPlatformVersion() {

            platformVersion_ = getDefaultInstance().getPlatformVersion();
        }

        /**
         * <code>string platform_version = 36;</code>
         */
        private void setPlatformVersionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            platformVersion_ = value.toStringUtf8();

        }

        /**
         * <code>string device_brand = 37;</code>
         */
        @Override
        public String getDeviceBrand() {
            return deviceBrand_;
        }

        /**
         * <code>string device_brand = 37;</code>
         */
        @Override
        public ByteString
        getDeviceBrandBytes() {
            return ByteString.copyFromUtf8(deviceBrand_);
        }

        /**
         * <code>string device_brand = 37;</code>
         */
        private void setDeviceBrand(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            deviceBrand_ = value;
        }

        /**
         * <code>string device_brand = 37;</code>
         */
        private void clearDeviceBrand() {

            deviceBrand_ = getDefaultInstance().getDeviceBrand();
        }

        /**
         * <code>string device_brand = 37;</code>
         */
        private void setDeviceBrandBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            deviceBrand_ = value.toStringUtf8();

        }

        /**
         * <code>string device_model = 38;</code>
         */
        @Override
        public String getDeviceModel() {
            return deviceModel_;
        }

        /**
         * <code>string device_model = 38;</code>
         */
        @Override
        public ByteString
        getDeviceModelBytes() {
            return ByteString.copyFromUtf8(deviceModel_);
        }

        /**
         * <code>string device_model = 38;</code>
         */
        private void setDeviceModel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            deviceModel_ = value;
        }

        /**
         * <code>string device_model = 38;</code>
         */
        private void clearDeviceModel() {

            deviceModel_ = getDefaultInstance().getDeviceModel();
        }

        /**
         * <code>string device_model = 38;</code>
         */
        private void setDeviceModelBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            deviceModel_ = value.toStringUtf8();

        }

        /**
         * <code>string device_type = 39;</code>
         */
        @Override
        public String getDeviceType() {
            return deviceType_;
        }

        /**
         * <code>string device_type = 39;</code>
         */
        @Override
        public ByteString
        getDeviceTypeBytes() {
            return ByteString.copyFromUtf8(deviceType_);
        }

        /**
         * <code>string device_type = 39;</code>
         */
        private void setDeviceType(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            deviceType_ = value;
        }

        /**
         * <code>string device_type = 39;</code>
         */
        private void clearDeviceType() {

            deviceType_ = getDefaultInstance().getDeviceType();
        }

        /**
         * <code>string device_type = 39;</code>
         */
        private void setDeviceTypeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            deviceType_ = value.toStringUtf8();

        }

        /**
         * <code>string operating_system = 40;</code>
         */
        @Override
        public String getOperatingSystem() {
            return operatingSystem_;
        }

        /**
         * <code>string operating_system = 40;</code>
         */
        @Override
        public ByteString
        getOperatingSystemBytes() {
            return ByteString.copyFromUtf8(operatingSystem_);
        }

        /**
         * <code>string operating_system = 40;</code>
         */
        private void setOperatingSystem(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            operatingSystem_ = value;
        }

        /**
         * <code>string operating_system = 40;</code>
         */
        private void clearOperatingSystem() {

            operatingSystem_ = getDefaultInstance().getOperatingSystem();
        }

        /**
         * <code>string operating_system = 40;</code>
         */
        private void setOperatingSystemBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            operatingSystem_ = value.toStringUtf8();

        }

        /**
         * <code>string app_name = 42;</code>
         */
        @Override
        public String getAppName() {
            return appName_;
        }

        /**
         * <code>string app_name = 42;</code>
         */
        @Override
        public ByteString
        getAppNameBytes() {
            return ByteString.copyFromUtf8(appName_);
        }

        /**
         * <code>string app_name = 42;</code>
         */
        private void setAppName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appName_ = value;
        }

        /**
         * <code>string app_name = 42;</code>
         */
        private void clearAppName() {

            appName_ = getDefaultInstance().getAppName();
        }

        /**
         * <code>string app_name = 42;</code>
         */
        private void setAppNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            appName_ = value.toStringUtf8();

        }

        /**
         * <code>double latitude = 44;</code>
         */
        @Override
        public double getLatitude() {
            return latitude_;
        }

        /**
         * <code>double latitude = 44;</code>
         */
        private void setLatitude(double value) {

            latitude_ = value;
        }

        /**
         * <code>double latitude = 44;</code>
         */
        private void clearLatitude() {

            latitude_ = 0D;
        }

        /**
         * <code>double longitude = 45;</code>
         */
        @Override
        public double getLongitude() {
            return longitude_;
        }

        /**
         * <code>double longitude = 45;</code>
         */
        private void setLongitude(double value) {

            longitude_ = value;
        }

        /**
         * <code>double longitude = 45;</code>
         */
        private void clearLongitude() {

            longitude_ = 0D;
        }

        /**
         * <code>string imei = 46;</code>
         */
        @Override
        public String getImei() {
            return imei_;
        }

        /**
         * <code>string imei = 46;</code>
         */
        @Override
        public ByteString
        getImeiBytes() {
            return ByteString.copyFromUtf8(imei_);
        }

        /**
         * <code>string imei = 46;</code>
         */
        private void setImei(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            imei_ = value;
        }

        /**
         * <code>string imei = 46;</code>
         */
        private void clearImei() {

            imei_ = getDefaultInstance().getImei();
        }

        /**
         * <code>string imei = 46;</code>
         */
        private void setImeiBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            imei_ = value.toStringUtf8();

        }

        /**
         * <code>string android_id = 47;</code>
         */
        @Override
        public String getAndroidId() {
            return androidId_;
        }

        /**
         * <code>string android_id = 47;</code>
         */
        @Override
        public ByteString
        getAndroidIdBytes() {
            return ByteString.copyFromUtf8(androidId_);
        }

        /**
         * <code>string android_id = 47;</code>
         */
        private void setAndroidId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            androidId_ = value;
        }

        /**
         * <code>string android_id = 47;</code>
         */
        private void clearAndroidId() {

            androidId_ = getDefaultInstance().getAndroidId();
        }

        /**
         * <code>string android_id = 47;</code>
         */
        private void setAndroidIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            androidId_ = value.toStringUtf8();

        }

        /**
         * <code>string oaid = 48;</code>
         */
        @Override
        public String getOaid() {
            return oaid_;
        }

        /**
         * <code>string oaid = 48;</code>
         */
        @Override
        public ByteString
        getOaidBytes() {
            return ByteString.copyFromUtf8(oaid_);
        }

        /**
         * <code>string oaid = 48;</code>
         */
        private void setOaid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            oaid_ = value;
        }

        /**
         * <code>string oaid = 48;</code>
         */
        private void clearOaid() {

            oaid_ = getDefaultInstance().getOaid();
        }

        /**
         * <code>string oaid = 48;</code>
         */
        private void setOaidBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            oaid_ = value.toStringUtf8();

        }

        /**
         * <code>string google_advertising_id = 49;</code>
         */
        @Override
        public String getGoogleAdvertisingId() {
            return googleAdvertisingId_;
        }

        /**
         * <code>string google_advertising_id = 49;</code>
         */
        @Override
        public ByteString
        getGoogleAdvertisingIdBytes() {
            return ByteString.copyFromUtf8(googleAdvertisingId_);
        }

        /**
         * <code>string google_advertising_id = 49;</code>
         */
        private void setGoogleAdvertisingId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            googleAdvertisingId_ = value;
        }

        /**
         * <code>string google_advertising_id = 49;</code>
         */
        private void clearGoogleAdvertisingId() {

            googleAdvertisingId_ = getDefaultInstance().getGoogleAdvertisingId();
        }

        /**
         * <code>string google_advertising_id = 49;</code>
         */
        private void setGoogleAdvertisingIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            googleAdvertisingId_ = value.toStringUtf8();

        }

        /**
         * <code>string idfa = 50;</code>
         */
        @Override
        public String getIdfa() {
            return idfa_;
        }

        /**
         * <code>string idfa = 50;</code>
         */
        @Override
        public ByteString
        getIdfaBytes() {
            return ByteString.copyFromUtf8(idfa_);
        }

        /**
         * <code>string idfa = 50;</code>
         */
        private void setIdfa(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            idfa_ = value;
        }

        /**
         * <code>string idfa = 50;</code>
         */
        private void clearIdfa() {

            idfa_ = getDefaultInstance().getIdfa();
        }

        /**
         * <code>string idfa = 50;</code>
         */
        private void setIdfaBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            idfa_ = value.toStringUtf8();

        }

        /**
         * <code>string idfv = 51;</code>
         */
        @Override
        public String getIdfv() {
            return idfv_;
        }

        /**
         * <code>string idfv = 51;</code>
         */
        @Override
        public ByteString
        getIdfvBytes() {
            return ByteString.copyFromUtf8(idfv_);
        }

        /**
         * <code>string idfv = 51;</code>
         */
        private void setIdfv(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            idfv_ = value;
        }

        /**
         * <code>string idfv = 51;</code>
         */
        private void clearIdfv() {

            idfv_ = getDefaultInstance().getIdfv();
        }

        /**
         * <code>string idfv = 51;</code>
         */
        private void setIdfvBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            idfv_ = value.toStringUtf8();

        }

        /**
         * <code>string orientation = 52;</code>
         */
        @Override
        public String getOrientation() {
            return orientation_;
        }

        /**
         * <code>string orientation = 52;</code>
         */
        @Override
        public ByteString
        getOrientationBytes() {
            return ByteString.copyFromUtf8(orientation_);
        }

        /**
         * <code>string orientation = 52;</code>
         */
        private void setOrientation(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            orientation_ = value;
        }

        /**
         * <code>string orientation = 52;</code>
         */
        private void clearOrientation() {

            orientation_ = getDefaultInstance().getOrientation();
        }

        /**
         * <code>string orientation = 52;</code>
         */
        private void setOrientationBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            orientation_ = value.toStringUtf8();

        }

        /**
         * <code>string project_key = 53;</code>
         */
        @Override
        public String getProjectKey() {
            return projectKey_;
        }

        /**
         * <code>string project_key = 53;</code>
         */
        @Override
        public ByteString
        getProjectKeyBytes() {
            return ByteString.copyFromUtf8(projectKey_);
        }

        /**
         * <code>string project_key = 53;</code>
         */
        private void setProjectKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            projectKey_ = value;
        }

        /**
         * <code>string project_key = 53;</code>
         */
        private void clearProjectKey() {

            projectKey_ = getDefaultInstance().getProjectKey();
        }

        /**
         * <code>string project_key = 53;</code>
         */
        private void setProjectKeyBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            projectKey_ = value.toStringUtf8();

        }

        /**
         * <code>int64 send_time = 54;</code>
         */
        @Override
        public long getSendTime() {
            return sendTime_;
        }

        /**
         * <code>int64 send_time = 54;</code>
         */
        private void setSendTime(long value) {

            sendTime_ = value;
        }

        /**
         * <code>int64 send_time = 54;</code>
         */
        private void clearSendTime() {

            sendTime_ = 0L;
        }

        /**
         * <code>string user_key = 55;</code>
         */
        @Override
        public String getUserKey() {
            return userKey_;
        }

        /**
         * <code>string user_key = 55;</code>
         */
        @Override
        public ByteString
        getUserKeyBytes() {
            return ByteString.copyFromUtf8(userKey_);
        }

        /**
         * <code>string user_key = 55;</code>
         */
        private void setUserKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            userKey_ = value;
        }

        /**
         * <code>string user_key = 55;</code>
         */
        private void clearUserKey() {

            userKey_ = getDefaultInstance().getUserKey();
        }

        /**
         * <code>string user_key = 55;</code>
         */
        private void setUserKeyBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            userKey_ = value.toStringUtf8();

        }

        /**
         * <code>string xcontent = 56;</code>
         */
        @Override
        public String getXcontent() {
            return xcontent_;
        }

        /**
         * <code>string xcontent = 56;</code>
         */
        @Override
        public ByteString
        getXcontentBytes() {
            return ByteString.copyFromUtf8(xcontent_);
        }

        /**
         * <code>string xcontent = 56;</code>
         */
        private void setXcontent(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            xcontent_ = value;
        }

        /**
         * <code>string xcontent = 56;</code>
         */
        private void clearXcontent() {

            xcontent_ = getDefaultInstance().getXcontent();
        }

        /**
         * <code>string xcontent = 56;</code>
         */
        private void setXcontentBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            xcontent_ = value.toStringUtf8();

        }

        /**
         * <code>string timezone_offset = 57;</code>
         */
        @Override
        public String getTimezoneOffset() {
            return timezoneOffset_;
        }

        /**
         * <code>string timezone_offset = 57;</code>
         */
        @Override
        public ByteString
        getTimezoneOffsetBytes() {
            return ByteString.copyFromUtf8(timezoneOffset_);
        }

        /**
         * <code>string timezone_offset = 57;</code>
         */
        private void setTimezoneOffset(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            timezoneOffset_ = value;
        }

        /**
         * <code>string timezone_offset = 57;</code>
         */
        private void clearTimezoneOffset() {

            timezoneOffset_ = getDefaultInstance().getTimezoneOffset();
        }

        /**
         * <code>string timezone_offset = 57;</code>
         */
        private void setTimezoneOffsetBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            timezoneOffset_ = value.toStringUtf8();

        }

        private MapFieldLite<String, String>
        internalGetExtraSdk() {
            return extraSdk_;
        }

        private MapFieldLite<String, String>
        internalGetMutableExtraSdk() {
            if (!extraSdk_.isMutable()) {
                extraSdk_ = extraSdk_.mutableCopy();
            }
            return extraSdk_;
        }

        private Map<String, String> getMutableExtraSdkMap() {
            return internalGetMutableExtraSdk();
        }

        /**
         * <code>string device_id = 1;</code>
         */
        @Override
        public String getDeviceId() {
            return deviceId_;
        }

        /**
         * <code>string device_id = 1;</code>
         */
        @Override
        public ByteString
        getDeviceIdBytes() {
            return ByteString.copyFromUtf8(deviceId_);
        }

        /**
         * <code>string device_id = 1;</code>
         */
        private void setDeviceId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            deviceId_ = value;
        }

        /**
         * <code>string device_id = 1;</code>
         */
        private void clearDeviceId() {

            deviceId_ = getDefaultInstance().getDeviceId();
        }

        /**
         * <code>string device_id = 1;</code>
         */
        private void setDeviceIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            deviceId_ = value.toStringUtf8();

        }

        /**
         * <code>string user_id = 2;</code>
         */
        @Override
        public String getUserId() {
            return userId_;
        }

        /**
         * <code>string user_id = 2;</code>
         */
        @Override
        public ByteString
        getUserIdBytes() {
            return ByteString.copyFromUtf8(userId_);
        }

        /**
         * <code>string user_id = 2;</code>
         */
        private void setUserId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            userId_ = value;
        }

        /**
         * <code>string user_id = 2;</code>
         */
        private void clearUserId() {

            userId_ = getDefaultInstance().getUserId();
        }

        /**
         * <code>string user_id = 2;</code>
         */
        private void setUserIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            userId_ = value.toStringUtf8();

        }

        /**
         * <code>string gio_id = 3;</code>
         */
        @Override
        public String getGioId() {
            return gioId_;
        }

        /**
         * <code>string gio_id = 3;</code>
         */
        @Override
        public ByteString
        getGioIdBytes() {
            return ByteString.copyFromUtf8(gioId_);
        }

        /**
         * <code>string gio_id = 3;</code>
         */
        private void setGioId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            gioId_ = value;
        }

        /**
         * <code>string gio_id = 3;</code>
         */
        private void clearGioId() {

            gioId_ = getDefaultInstance().getGioId();
        }

        /**
         * <code>string gio_id = 3;</code>
         */
        private void setGioIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            gioId_ = value.toStringUtf8();

        }

        /**
         * <code>string session_id = 4;</code>
         */
        @Override
        public String getSessionId() {
            return sessionId_;
        }

        /**
         * <code>string session_id = 4;</code>
         */
        @Override
        public ByteString
        getSessionIdBytes() {
            return ByteString.copyFromUtf8(sessionId_);
        }

        /**
         * <code>string session_id = 4;</code>
         */
        private void setSessionId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sessionId_ = value;
        }

        /**
         * <code>string session_id = 4;</code>
         */
        private void clearSessionId() {

            sessionId_ = getDefaultInstance().getSessionId();
        }

        /**
         * <code>string session_id = 4;</code>
         */
        private void setSessionIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            sessionId_ = value.toStringUtf8();

        }

        /**
         * <code>string data_source_id = 5;</code>
         */
        @Override
        public String getDataSourceId() {
            return dataSourceId_;
        }

        /**
         * <code>string data_source_id = 5;</code>
         */
        @Override
        public ByteString
        getDataSourceIdBytes() {
            return ByteString.copyFromUtf8(dataSourceId_);
        }

        /**
         * <code>string data_source_id = 5;</code>
         */
        private void setDataSourceId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            dataSourceId_ = value;
        }

        /**
         * <code>string data_source_id = 5;</code>
         */
        private void clearDataSourceId() {

            dataSourceId_ = getDefaultInstance().getDataSourceId();
        }

        /**
         * <code>string data_source_id = 5;</code>
         */
        private void setDataSourceIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            dataSourceId_ = value.toStringUtf8();

        }

        @Override
        public int getEventTypeValue() {
            return eventType_;
        }

        @Override
        public EventType getEventType() {
            EventType result =
                    EventType.forNumber(eventType_);
            return result == null ? EventType.UNRECOGNIZED : result;
        }

        private void setEventTypeValue(int value) {
            eventType_ = value;

        }

        private void setEventType(EventType value) {
            eventType_ = value.getNumber();

        }

        private void clearEventType() {

            eventType_ = 0;
        }

        /**
         * <code>string platform = 7;</code>
         */
        @Override
        public String getPlatform() {
            return platform_;
        }

        /**
         * <code>string platform = 7;</code>
         */
        @Override
        public ByteString
        getPlatformBytes() {
            return ByteString.copyFromUtf8(platform_);
        }

        /**
         * <code>string platform = 7;</code>
         */
        private void setPlatform(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            platform_ = value;
        }

        /**
         * <code>string platform = 7;</code>
         */
        private void clearPlatform() {

            platform_ = getDefaultInstance().getPlatform();
        }

        /**
         * <code>string platform = 7;</code>
         */
        private void setPlatformBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            platform_ = value.toStringUtf8();

        }

        /**
         * <code>int64 timestamp = 8;</code>
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * <code>int64 timestamp = 8;</code>
         */
        private void setTimestamp(long value) {

            timestamp_ = value;
        }

        /**
         * <code>int64 timestamp = 8;</code>
         */
        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        /**
         * <code>string domain = 9;</code>
         */
        @Override
        public String getDomain() {
            return domain_;
        }

        /**
         * <code>string domain = 9;</code>
         */
        @Override
        public ByteString
        getDomainBytes() {
            return ByteString.copyFromUtf8(domain_);
        }

        /**
         * <code>string domain = 9;</code>
         */
        private void setDomain(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            domain_ = value;
        }

        /**
         * <code>string domain = 9;</code>
         */
        private void clearDomain() {

            domain_ = getDefaultInstance().getDomain();
        }

        /**
         * <code>string domain = 9;</code>
         */
        private void setDomainBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            domain_ = value.toStringUtf8();

        }

        /**
         * <code>string path = 10;</code>
         */
        @Override
        public String getPath() {
            return path_;
        }

        /**
         * <code>string path = 10;</code>
         */
        @Override
        public ByteString
        getPathBytes() {
            return ByteString.copyFromUtf8(path_);
        }

        /**
         * <code>string path = 10;</code>
         */
        private void setPath(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            path_ = value;
        }

        /**
         * <code>string path = 10;</code>
         */
        private void clearPath() {

            path_ = getDefaultInstance().getPath();
        }

        /**
         * <code>string path = 10;</code>
         */
        private void setPathBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            path_ = value.toStringUtf8();

        }

        /**
         * <code>string query = 11;</code>
         */
        @Override
        public String getQuery() {
            return query_;
        }

        /**
         * <code>string query = 11;</code>
         */
        @Override
        public ByteString
        getQueryBytes() {
            return ByteString.copyFromUtf8(query_);
        }

        /**
         * <code>string query = 11;</code>
         */
        private void setQuery(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            query_ = value;
        }

        /**
         * <code>string query = 11;</code>
         */
        private void clearQuery() {

            query_ = getDefaultInstance().getQuery();
        }

        /**
         * <code>string query = 11;</code>
         */
        private void setQueryBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            query_ = value.toStringUtf8();

        }

        /**
         * <code>string title = 12;</code>
         */
        @Override
        public String getTitle() {
            return title_;
        }

        /**
         * <code>string title = 12;</code>
         */
        @Override
        public ByteString
        getTitleBytes() {
            return ByteString.copyFromUtf8(title_);
        }

        /**
         * <code>string title = 12;</code>
         */
        private void setTitle(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            title_ = value;
        }

        /**
         * <code>string title = 12;</code>
         */
        private void clearTitle() {

            title_ = getDefaultInstance().getTitle();
        }

        /**
         * <code>string title = 12;</code>
         */
        private void setTitleBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            title_ = value.toStringUtf8();

        }

        /**
         * <code>string referral_page = 13;</code>
         */
        @Override
        public String getReferralPage() {
            return referralPage_;
        }

        /**
         * <code>string referral_page = 13;</code>
         */
        @Override
        public ByteString
        getReferralPageBytes() {
            return ByteString.copyFromUtf8(referralPage_);
        }

        /**
         * <code>string referral_page = 13;</code>
         */
        private void setReferralPage(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            referralPage_ = value;
        }

        /**
         * <code>string referral_page = 13;</code>
         */
        private void clearReferralPage() {

            referralPage_ = getDefaultInstance().getReferralPage();
        }

        /**
         * <code>string referral_page = 13;</code>
         */
        private void setReferralPageBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            referralPage_ = value.toStringUtf8();

        }

        /**
         * <code>int64 global_sequence_id = 14;</code>
         */
        @Override
        public long getGlobalSequenceId() {
            return globalSequenceId_;
        }

        /**
         * <code>int64 global_sequence_id = 14;</code>
         */
        private void setGlobalSequenceId(long value) {

            globalSequenceId_ = value;
        }

        /**
         * <code>int64 global_sequence_id = 14;</code>
         */
        private void clearGlobalSequenceId() {

            globalSequenceId_ = 0L;
        }

        /**
         * <code>int32 event_sequence_id = 15;</code>
         */
        @Override
        public int getEventSequenceId() {
            return eventSequenceId_;
        }

        /**
         * <code>int32 event_sequence_id = 15;</code>
         */
        private void setEventSequenceId(int value) {

            eventSequenceId_ = value;
        }

        /**
         * <code>int32 event_sequence_id = 15;</code>
         */
        private void clearEventSequenceId() {

            eventSequenceId_ = 0;
        }

        /**
         * <code>int32 screen_height = 16;</code>
         */
        @Override
        public int getScreenHeight() {
            return screenHeight_;
        }

        /**
         * <code>int32 screen_height = 16;</code>
         */
        private void setScreenHeight(int value) {

            screenHeight_ = value;
        }

        /**
         * <code>int32 screen_height = 16;</code>
         */
        private void clearScreenHeight() {

            screenHeight_ = 0;
        }

        /**
         * <code>int32 screen_width = 17;</code>
         */
        @Override
        public int getScreenWidth() {
            return screenWidth_;
        }

        /**
         * <code>int32 screen_width = 17;</code>
         */
        private void setScreenWidth(int value) {

            screenWidth_ = value;
        }

        /**
         * <code>int32 screen_width = 17;</code>
         */
        private void clearScreenWidth() {

            screenWidth_ = 0;
        }

        /**
         * <code>string language = 18;</code>
         */
        @Override
        public String getLanguage() {
            return language_;
        }

        /**
         * <code>string language = 18;</code>
         */
        @Override
        public ByteString
        getLanguageBytes() {
            return ByteString.copyFromUtf8(language_);
        }

        /**
         * <code>string language = 18;</code>
         */
        private void setLanguage(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            language_ = value;
        }

        /**
         * <code>string language = 18;</code>
         */
        private void clearLanguage() {

            language_ = getDefaultInstance().getLanguage();
        }

        /**
         * <code>string language = 18;</code>
         */
        private void setLanguageBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            language_ = value.toStringUtf8();

        }

        /**
         * <code>string sdk_version = 19;</code>
         */
        @Override
        public String getSdkVersion() {
            return sdkVersion_;
        }

        /**
         * <code>string sdk_version = 19;</code>
         */
        @Override
        public ByteString
        getSdkVersionBytes() {
            return ByteString.copyFromUtf8(sdkVersion_);
        }

        /**
         * <code>string sdk_version = 19;</code>
         */
        private void setSdkVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sdkVersion_ = value;
        }

        /**
         * <code>string sdk_version = 19;</code>
         */
        private void clearSdkVersion() {

            sdkVersion_ = getDefaultInstance().getSdkVersion();
        }

        /**
         * <code>string sdk_version = 19;</code>
         */
        private void setSdkVersionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            sdkVersion_ = value.toStringUtf8();

        }

        /**
         * <code>string app_version = 20;</code>
         */
        @Override
        public String getAppVersion() {
            return appVersion_;
        }

        /**
         * <code>string app_version = 20;</code>
         */
        @Override
        public ByteString
        getAppVersionBytes() {
            return ByteString.copyFromUtf8(appVersion_);
        }

        /**
         * <code>string app_version = 20;</code>
         */
        private void setAppVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appVersion_ = value;
        }

        /**
         * <code>string app_version = 20;</code>
         */
        private void clearAppVersion() {

            appVersion_ = getDefaultInstance().getAppVersion();
        }

        /**
         * <code>string app_version = 20;</code>
         */
        private void setAppVersionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            appVersion_ = value.toStringUtf8();

        }

        public static EventV3Dto parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static EventV3Dto parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventV3Dto parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static EventV3Dto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventV3Dto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static EventV3Dto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventV3Dto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EventV3Dto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventV3Dto parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EventV3Dto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventV3Dto parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EventV3Dto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(EventV3Dto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static EventV3Dto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EventV3Dto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new EventV3Dto();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // Encoded field schema for the lite runtime; the objects follow the field order.
                    Object[] objects = {"deviceId_", "userId_", "gioId_", "sessionId_", "dataSourceId_", "eventType_",
                            "platform_", "timestamp_", "domain_", "path_", "query_", "title_", "referralPage_",
                            "globalSequenceId_", "eventSequenceId_", "screenHeight_", "screenWidth_", "language_",
                            "sdkVersion_", "appVersion_", "extraSdk_", ExtraSdkDefaultEntryHolder.defaultEntry,
                            "eventName_", "pageShowTimestamp_", "attributes_",
                            AttributesDefaultEntryHolder.defaultEntry, "resourceItem_", "protocolType_",
                            "textValue_", "xpath_", "index_", "hyperlink_", "urlScheme_", "appState_",
                            "networkState_", "appChannel_", "pageName_", "platformVersion_", "deviceBrand_",
                            "deviceModel_", "deviceType_", "operatingSystem_", "appName_", "latitude_",
                            "longitude_", "imei_", "androidId_", "oaid_", "googleAdvertisingId_", "idfa_", "idfv_",
                            "orientation_", "projectKey_", "sendTime_", "userKey_", "xcontent_", "timezoneOffset_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\u00007\0\0\u000197\u0002\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\f\u0007\u0208\b\u0002\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0002\u000f\u0004\u0010\u0004\u0011\u0004\u0012\u0208\u0013\u0208\u0014\u0208\u00152\u0016\u0208\u0017\u0002\u00182\u0019\t\u001a\u0208\u001b\u0208\u001c\u0208\u001d\u0004\u001e\u0208\u001f\u0208 \u0208!\u0208\"\u0208#\u0208$\u0208%\u0208&\u0208'\u0208(\u0208*\u0208,\0-\0.\u0208/\u02080\u02081\u02082\u02083\u02084\u02085\u02086\u00027\u02088\u02089\u0208",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (EventV3Dto.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        EventV3Dto, Builder> implements
                EventV3DtoOrBuilder {
            // Construct using com.growingio.android.protobuf.EventV3Protocol.EventV3Dto.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            @Override
            public int getExtraSdkCount() {
                return instance.getExtraSdkMap().size();
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            @Override
            public boolean containsExtraSdk(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return instance.getExtraSdkMap().containsKey(key);
            }

            /**
             * Use {@link #getExtraSdkMap()} instead.
             */
            @Override
            @Deprecated
            public Map<String, String> getExtraSdk() {
                return getExtraSdkMap();
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            @Override
            public Map<String, String> getExtraSdkMap() {
                return Collections.unmodifiableMap(
                        instance.getExtraSdkMap());
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            @Override
            public String getExtraSdkOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        instance.getExtraSdkMap();
                return map.containsKey(key)
                        ? map.get(key) : defaultValue;
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            @Override
            public String getExtraSdkOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        instance.getExtraSdkMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                } else {
                    throw new IllegalArgumentException();
                }
            }

            public Builder clearExtraSdk() {
                copyOnWrite();
                instance.getMutableExtraSdkMap().clear();
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            public Builder removeExtraSdk(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableExtraSdkMap().remove(key);
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            public Builder putAllExtraSdk(
                    Map<String, String> values) {
                copyOnWrite();
                instance.getMutableExtraSdkMap().putAll(values);
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; extra_sdk = 21;</code>
             */
            public Builder putExtraSdk(
                    String key,
                    String value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableExtraSdkMap().put(key, value);
                return this;
            }

            /**
             * <code>string event_name = 22;</code>
             */
            @Override
            public String getEventName() {
                return instance.getEventName();
            }

            /**
             * <code>string event_name = 22;</code>
             */
            @Override
            public ByteString
            getEventNameBytes() {
                return instance.getEventNameBytes();
            }

            /**
             * <code>string event_name = 22;</code>
             */
            public Builder setEventName(
                    String value) {
                copyOnWrite();
                instance.setEventName(value);
                return this;
            }

            /**
             * <code>string event_name = 22;</code>
             */
            public Builder clearEventName() {
                copyOnWrite();
                instance.clearEventName();
                return this;
            }

            /**
             * <code>string event_name = 22;</code>
             */
            public Builder setEventNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEventNameBytes(value);
                return this;
            }

            /**
             * <code>int64 page_show_timestamp = 23;</code>
             */
            @Override
            public long getPageShowTimestamp() {
                return instance.getPageShowTimestamp();
            }

            /**
             * <code>int64 page_show_timestamp = 23;</code>
             */
            public Builder setPageShowTimestamp(long value) {
                copyOnWrite();
                instance.setPageShowTimestamp(value);
                return this;
            }

            /**
             * <code>int64 page_show_timestamp = 23;</code>
             */
            public Builder clearPageShowTimestamp() {
                copyOnWrite();
                instance.clearPageShowTimestamp();
                return this;
            }


            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            @Override
            public int getAttributesCount() {
                return instance.getAttributesMap().size();
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            @Override
            public boolean containsAttributes(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                return instance.getAttributesMap().containsKey(key);
            }

            /**
             * Use {@link #getAttributesMap()} instead.
             */
            @Override
            @Deprecated
            public Map<String, String> getAttributes() {
                return getAttributesMap();
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            @Override
            public Map<String, String> getAttributesMap() {
                return Collections.unmodifiableMap(
                        instance.getAttributesMap());
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            @Override
            public String getAttributesOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        instance.getAttributesMap();
                return map.containsKey(key)
                        ? map.get(key) : defaultValue;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            @Override
            public String getAttributesOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        instance.getAttributesMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                } else {
                    throw new IllegalArgumentException();
                }
            }

            public Builder clearAttributes() {
                copyOnWrite();
                instance.getMutableAttributesMap().clear();
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            public Builder removeAttributes(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableAttributesMap().remove(key);
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            public Builder putAllAttributes(
                    Map<String, String> values) {
                copyOnWrite();
                instance.getMutableAttributesMap().putAll(values);
                return this;
            }

            /**
             * <code>map&lt;string, string&gt; attributes = 24;</code>
             */
            public Builder putAttributes(
                    String key,
                    String value) {
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.getMutableAttributesMap().put(key, value);
                return this;
            }

            @Override
            public boolean hasResourceItem() {
                return instance.hasResourceItem();
            }

            @Override
            public ResourceItem getResourceItem() {
                return instance.getResourceItem();
            }

            public Builder setResourceItem(ResourceItem value) {
                copyOnWrite();
                instance.setResourceItem(value);
                return this;
            }

            public Builder setResourceItem(
                    ResourceItem.Builder builderForValue) {
                copyOnWrite();
                instance.setResourceItem(builderForValue.build());
                return this;
            }

            public Builder mergeResourceItem(ResourceItem value) {
                copyOnWrite();
                instance.mergeResourceItem(value);
                return this;
            }

            public Builder clearResourceItem() {
                copyOnWrite();
                instance.clearResourceItem();
                return this;
            }

            /**
             * <code>string protocol_type = 26;</code>
             */
            @Override
            public String getProtocolType() {
                return instance.getProtocolType();
            }

            /**
             * <code>string protocol_type = 26;</code>
             */
            @Override
            public ByteString
            getProtocolTypeBytes() {
                return instance.getProtocolTypeBytes();
            }

            /**
             * <code>string protocol_type = 26;</code>
             */
            public Builder setProtocolType(
                    String value) {
                copyOnWrite();
                instance.setProtocolType(value);
                return this;
            }

            /**
             * <code>string protocol_type = 26;</code>
             */
            public Builder clearProtocolType() {
                copyOnWrite();
                instance.clearProtocolType();
                return this;
            }

            /**
             * <code>string protocol_type = 26;</code>
             */
            public Builder setProtocolTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setProtocolTypeBytes(value);
                return this;
            }

            /**
             * <code>string text_value = 27;</code>
             */
            @Override
            public String getTextValue() {
                return instance.getTextValue();
            }

            /**
             * <code>string text_value = 27;</code>
             */
            @Override
            public ByteString
            getTextValueBytes() {
                return instance.getTextValueBytes();
            }

            /**
             * <code>string text_value = 27;</code>
             */
            public Builder setTextValue(
                    String value) {
                copyOnWrite();
                instance.setTextValue(value);
                return this;
            }

            /**
             * <code>string text_value = 27;</code>
             */
            public Builder clearTextValue() {
                copyOnWrite();
                instance.clearTextValue();
                return this;
            }

            /**
             * <code>string text_value = 27;</code>
             */
            public Builder setTextValueBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTextValueBytes(value);
                return this;
            }

            /**
             * <code>string xpath = 28;</code>
             */
            @Override
            public String getXpath() {
                return instance.getXpath();
            }

            /**
             * <code>string xpath = 28;</code>
             */
            @Override
            public ByteString
            getXpathBytes() {
                return instance.getXpathBytes();
            }

            /**
             * <code>string xpath = 28;</code>
             */
            public Builder setXpath(
                    String value) {
                copyOnWrite();
                instance.setXpath(value);
                return this;
            }

            /**
             * <code>string xpath = 28;</code>
             */
            public Builder clearXpath() {
                copyOnWrite();
                instance.clearXpath();
                return this;
            }

            /**
             * <code>string xpath = 28;</code>
             */
            public Builder setXpathBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setXpathBytes(value);
                return this;
            }

            /**
             * <code>int32 index = 29;</code>
             */
            @Override
            public int getIndex() {
                return instance.getIndex();
            }

            /**
             * <code>int32 index = 29;</code>
             */
            public Builder setIndex(int value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }

            /**
             * <code>int32 index = 29;</code>
             */
            public Builder clearIndex() {
                copyOnWrite();
                instance.clearIndex();
                return this;
            }

            /**
             * <code>string hyperlink = 30;</code>
             */
            @Override
            public String getHyperlink() {
                return instance.getHyperlink();
            }

            /**
             * <code>string hyperlink = 30;</code>
             */
            @Override
            public ByteString
            getHyperlinkBytes() {
                return instance.getHyperlinkBytes();
            }

            /**
             * <code>string hyperlink = 30;</code>
             */
            public Builder setHyperlink(
                    String value) {
                copyOnWrite();
                instance.setHyperlink(value);
                return this;
            }

            /**
             * <code>string hyperlink = 30;</code>
             */
            public Builder clearHyperlink() {
                copyOnWrite();
                instance.clearHyperlink();
                return this;
            }

            /**
             * <code>string hyperlink = 30;</code>
             */
            public Builder setHyperlinkBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setHyperlinkBytes(value);
                return this;
            }

            /**
             * <code>string url_scheme = 31;</code>
             */
            @Override
            public String getUrlScheme() {
                return instance.getUrlScheme();
            }

            /**
             * <code>string url_scheme = 31;</code>
             */
            @Override
            public ByteString
            getUrlSchemeBytes() {
                return instance.getUrlSchemeBytes();
            }

            /**
             * <code>string url_scheme = 31;</code>
             */
            public Builder setUrlScheme(
                    String value) {
                copyOnWrite();
                instance.setUrlScheme(value);
                return this;
            }

            /**
             * <code>string url_scheme = 31;</code>
             */
            public Builder clearUrlScheme() {
                copyOnWrite();
                instance.clearUrlScheme();
                return this;
            }

            /**
             * <code>string url_scheme = 31;</code>
             */
            public Builder setUrlSchemeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUrlSchemeBytes(value);
                return this;
            }

            /**
             * <code>string app_state = 32;</code>
             */
            @Override
            public String getAppState() {
                return instance.getAppState();
            }

            /**
             * <code>string app_state = 32;</code>
             */
            @Override
            public ByteString
            getAppStateBytes() {
                return instance.getAppStateBytes();
            }

            /**
             * <code>string app_state = 32;</code>
             */
            public Builder setAppState(
                    String value) {
                copyOnWrite();
                instance.setAppState(value);
                return this;
            }

            /**
             * <code>string app_state = 32;</code>
             */
            public Builder clearAppState() {
                copyOnWrite();
                instance.clearAppState();
                return this;
            }

            /**
             * <code>string app_state = 32;</code>
             */
            public Builder setAppStateBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppStateBytes(value);
                return this;
            }

            /**
             * <code>string network_state = 33;</code>
             */
            @Override
            public String getNetworkState() {
                return instance.getNetworkState();
            }

            /**
             * <code>string network_state = 33;</code>
             */
            @Override
            public ByteString
            getNetworkStateBytes() {
                return instance.getNetworkStateBytes();
            }

            /**
             * <code>string network_state = 33;</code>
             */
            public Builder setNetworkState(
                    String value) {
                copyOnWrite();
                instance.setNetworkState(value);
                return this;
            }

            /**
             * <code>string network_state = 33;</code>
             */
            public Builder clearNetworkState() {
                copyOnWrite();
                instance.clearNetworkState();
                return this;
            }

            /**
             * <code>string network_state = 33;</code>
             */
            public Builder setNetworkStateBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNetworkStateBytes(value);
                return this;
            }

            /**
             * <code>string app_channel = 34;</code>
             */
            @Override
            public String getAppChannel() {
                return instance.getAppChannel();
            }

            /**
             * <code>string app_channel = 34;</code>
             */
            @Override
            public ByteString
            getAppChannelBytes() {
                return instance.getAppChannelBytes();
            }

            /**
             * <code>string app_channel = 34;</code>
             */
            public Builder setAppChannel(
                    String value) {
                copyOnWrite();
                instance.setAppChannel(value);
                return this;
            }

            /**
             * <code>string app_channel = 34;</code>
             */
            public Builder clearAppChannel() {
                copyOnWrite();
                instance.clearAppChannel();
                return this;
            }

            /**
             * <code>string app_channel = 34;</code>
             */
            public Builder setAppChannelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppChannelBytes(value);
                return this;
            }

            /**
             * <code>string page_name = 35;</code>
             */
            @Override
            public String getPageName() {
                return instance.getPageName();
            }

            /**
             * <code>string page_name = 35;</code>
             */
            @Override
            public ByteString
            getPageNameBytes() {
                return instance.getPageNameBytes();
            }

            /**
             * <code>string page_name = 35;</code>
             */
            public Builder setPageName(
                    String value) {
                copyOnWrite();
                instance.setPageName(value);
                return this;
            }

            /**
             * <code>string page_name = 35;</code>
             */
            public Builder clearPageName() {
                copyOnWrite();
                instance.clearPageName();
                return this;
            }

            /**
             * <code>string page_name = 35;</code>
             */
            public Builder setPageNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPageNameBytes(value);
                return this;
            }

            /**
             * <code>string platform_version = 36;</code>
             */
            @Override
            public String getPlatformVersion() {
                return instance.getPlatformVersion();
            }

            /**
             * <code>string platform_version = 36;</code>
             */
            @Override
            public ByteString
            getPlatformVersionBytes() {
                return instance.getPlatformVersionBytes();
            }

            /**
             * <code>string platform_version = 36;</code>
             */
            public Builder setPlatformVersion(
                    String value) {
                copyOnWrite();
                instance.setPlatformVersion(value);
                return this;
            }

            /**
             * <code>string platform_version = 36;</code>
             */
            public Builder clearPlatformVersion() {
                copyOnWrite();
                instance.clearPlatformVersion();
                return this;
            }

            /**
             * <code>string platform_version = 36;</code>
             */
            public Builder setPlatformVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPlatformVersionBytes(value);
                return this;
            }

            /**
             * <code>string device_brand = 37;</code>
             */
            @Override
            public String getDeviceBrand() {
                return instance.getDeviceBrand();
            }

            /**
             * <code>string device_brand = 37;</code>
             */
            @Override
            public ByteString
            getDeviceBrandBytes() {
                return instance.getDeviceBrandBytes();
            }

            /**
             * <code>string device_brand = 37;</code>
             */
            public Builder setDeviceBrand(
                    String value) {
                copyOnWrite();
                instance.setDeviceBrand(value);
                return this;
            }

            /**
             * <code>string device_brand = 37;</code>
             */
            public Builder clearDeviceBrand() {
                copyOnWrite();
                instance.clearDeviceBrand();
                return this;
            }

            /**
             * <code>string device_brand = 37;</code>
             */
            public Builder setDeviceBrandBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceBrandBytes(value);
                return this;
            }

            /**
             * <code>string device_model = 38;</code>
             */
            @Override
            public String getDeviceModel() {
                return instance.getDeviceModel();
            }

            /**
             * <code>string device_model = 38;</code>
             */
            @Override
            public ByteString
            getDeviceModelBytes() {
                return instance.getDeviceModelBytes();
            }

            /**
             * <code>string device_model = 38;</code>
             */
            public Builder setDeviceModel(
                    String value) {
                copyOnWrite();
                instance.setDeviceModel(value);
                return this;
            }

            /**
             * <code>string device_model = 38;</code>
             */
            public Builder clearDeviceModel() {
                copyOnWrite();
                instance.clearDeviceModel();
                return this;
            }

            /**
             * <code>string device_model = 38;</code>
             */
            public Builder setDeviceModelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceModelBytes(value);
                return this;
            }

            /**
             * <code>string device_type = 39;</code>
             */
            @Override
            public String getDeviceType() {
                return instance.getDeviceType();
            }

            /**
             * <code>string device_type = 39;</code>
             */
            @Override
            public ByteString
            getDeviceTypeBytes() {
                return instance.getDeviceTypeBytes();
            }

            /**
             * <code>string device_type = 39;</code>
             */
            public Builder setDeviceType(
                    String value) {
                copyOnWrite();
                instance.setDeviceType(value);
                return this;
            }

            /**
             * <code>string device_type = 39;</code>
             */
            public Builder clearDeviceType() {
                copyOnWrite();
                instance.clearDeviceType();
                return this;
            }

            /**
             * <code>string device_type = 39;</code>
             */
            public Builder setDeviceTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceTypeBytes(value);
                return this;
            }

            /**
             * <code>string operating_system = 40;</code>
             */
            @Override
            public String getOperatingSystem() {
                return instance.getOperatingSystem();
            }

            /**
             * <code>string operating_system = 40;</code>
             */
            @Override
            public ByteString
            getOperatingSystemBytes() {
                return instance.getOperatingSystemBytes();
            }

            /**
             * <code>string operating_system = 40;</code>
             */
            public Builder setOperatingSystem(
                    String value) {
                copyOnWrite();
                instance.setOperatingSystem(value);
                return this;
            }

            /**
             * <code>string operating_system = 40;</code>
             */
            public Builder clearOperatingSystem() {
                copyOnWrite();
                instance.clearOperatingSystem();
                return this;
            }

            /**
             * <code>string operating_system = 40;</code>
             */
            public Builder setOperatingSystemBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setOperatingSystemBytes(value);
                return this;
            }

            /**
             * <code>string app_name = 42;</code>
             */
            @Override
            public String getAppName() {
                return instance.getAppName();
            }

            /**
             * <code>string app_name = 42;</code>
             */
            @Override
            public ByteString
            getAppNameBytes() {
                return instance.getAppNameBytes();
            }

            /**
             * <code>string app_name = 42;</code>
             */
            public Builder setAppName(
                    String value) {
                copyOnWrite();
                instance.setAppName(value);
                return this;
            }

            /**
             * <code>string app_name = 42;</code>
             */
            public Builder clearAppName() {
                copyOnWrite();
                instance.clearAppName();
                return this;
            }

            /**
             * <code>string app_name = 42;</code>
             */
            public Builder setAppNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppNameBytes(value);
                return this;
            }

            /**
             * <code>double latitude = 44;</code>
             */
            @Override
            public double getLatitude() {
                return instance.getLatitude();
            }

            /**
             * <code>double latitude = 44;</code>
             */
            public Builder setLatitude(double value) {
                copyOnWrite();
                instance.setLatitude(value);
                return this;
            }

            /**
             * <code>double latitude = 44;</code>
             */
            public Builder clearLatitude() {
                copyOnWrite();
                instance.clearLatitude();
                return this;
            }

            /**
             * <code>double longitude = 45;</code>
             */
            @Override
            public double getLongitude() {
                return instance.getLongitude();
            }

            /**
             * <code>double longitude = 45;</code>
             */
            public Builder setLongitude(double value) {
                copyOnWrite();
                instance.setLongitude(value);
                return this;
            }

            /**
             * <code>double longitude = 45;</code>
             */
            public Builder clearLongitude() {
                copyOnWrite();
                instance.clearLongitude();
                return this;
            }

            /**
             * <code>string imei = 46;</code>
             */
            @Override
            public String getImei() {
                return instance.getImei();
            }

            /**
             * <code>string imei = 46;</code>
             */
            @Override
            public ByteString
            getImeiBytes() {
                return instance.getImeiBytes();
            }

            /**
             * <code>string imei = 46;</code>
             */
            public Builder setImei(
                    String value) {
                copyOnWrite();
                instance.setImei(value);
                return this;
            }

            /**
             * <code>string imei = 46;</code>
             */
            public Builder clearImei() {
                copyOnWrite();
                instance.clearImei();
                return this;
            }

            /**
             * <code>string imei = 46;</code>
             */
            public Builder setImeiBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setImeiBytes(value);
                return this;
            }

            /**
             * <code>string android_id = 47;</code>
             */
            @Override
            public String getAndroidId() {
                return instance.getAndroidId();
            }

            /**
             * <code>string android_id = 47;</code>
             */
            @Override
            public ByteString
            getAndroidIdBytes() {
                return instance.getAndroidIdBytes();
            }

            /**
             * <code>string android_id = 47;</code>
             */
            public Builder setAndroidId(
                    String value) {
                copyOnWrite();
                instance.setAndroidId(value);
                return this;
            }

            /**
             * <code>string android_id = 47;</code>
             */
            public Builder clearAndroidId() {
                copyOnWrite();
                instance.clearAndroidId();
                return this;
            }

            /**
             * <code>string android_id = 47;</code>
             */
            public Builder setAndroidIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAndroidIdBytes(value);
                return this;
            }

            /**
             * <code>string oaid = 48;</code>
             */
            @Override
            public String getOaid() {
                return instance.getOaid();
            }

            /**
             * <code>string oaid = 48;</code>
             */
            @Override
            public ByteString
            getOaidBytes() {
                return instance.getOaidBytes();
            }

            /**
             * <code>string oaid = 48;</code>
             */
            public Builder setOaid(
                    String value) {
                copyOnWrite();
                instance.setOaid(value);
                return this;
            }

            /**
             * <code>string oaid = 48;</code>
             */
            public Builder clearOaid() {
                copyOnWrite();
                instance.clearOaid();
                return this;
            }

            /**
             * <code>string oaid = 48;</code>
             */
            public Builder setOaidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setOaidBytes(value);
                return this;
            }

            /**
             * <code>string google_advertising_id = 49;</code>
             */
            @Override
            public String getGoogleAdvertisingId() {
                return instance.getGoogleAdvertisingId();
            }

            /**
             * <code>string google_advertising_id = 49;</code>
             */
            @Override
            public ByteString
            getGoogleAdvertisingIdBytes() {
                return instance.getGoogleAdvertisingIdBytes();
            }

            /**
             * <code>string google_advertising_id = 49;</code>
             */
            public Builder setGoogleAdvertisingId(
                    String value) {
                copyOnWrite();
                instance.setGoogleAdvertisingId(value);
                return this;
            }

            /**
             * <code>string google_advertising_id = 49;</code>
             */
            public Builder clearGoogleAdvertisingId() {
                copyOnWrite();
                instance.clearGoogleAdvertisingId();
                return this;
            }

            /**
             * <code>string google_advertising_id = 49;</code>
             */
            public Builder setGoogleAdvertisingIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGoogleAdvertisingIdBytes(value);
                return this;
            }

            /**
             * <code>string idfa = 50;</code>
             */
            @Override
            public String getIdfa() {
                return instance.getIdfa();
            }

            /**
             * <code>string idfa = 50;</code>
             */
            @Override
            public ByteString
            getIdfaBytes() {
                return instance.getIdfaBytes();
            }

            /**
             * <code>string idfa = 50;</code>
             */
            public Builder setIdfa(
                    String value) {
                copyOnWrite();
                instance.setIdfa(value);
                return this;
            }

            /**
             * <code>string idfa = 50;</code>
             */
            public Builder clearIdfa() {
                copyOnWrite();
                instance.clearIdfa();
                return this;
            }

            /**
             * <code>string idfa = 50;</code>
             */
            public Builder setIdfaBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdfaBytes(value);
                return this;
            }

            /**
             * <code>string idfv = 51;</code>
             */
            @Override
            public String getIdfv() {
                return instance.getIdfv();
            }

            /**
             * <code>string idfv = 51;</code>
             */
            @Override
            public ByteString
            getIdfvBytes() {
                return instance.getIdfvBytes();
            }

            /**
             * <code>string idfv = 51;</code>
             */
            public Builder setIdfv(
                    String value) {
                copyOnWrite();
                instance.setIdfv(value);
                return this;
            }

            /**
             * <code>string idfv = 51;</code>
             */
            public Builder clearIdfv() {
                copyOnWrite();
                instance.clearIdfv();
                return this;
            }

            /**
             * <code>string idfv = 51;</code>
             */
            public Builder setIdfvBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdfvBytes(value);
                return this;
            }

            /**
             * <code>string orientation = 52;</code>
             */
            @Override
            public String getOrientation() {
                return instance.getOrientation();
            }

            /**
             * <code>string orientation = 52;</code>
             */
            @Override
            public ByteString
            getOrientationBytes() {
                return instance.getOrientationBytes();
            }

            /**
             * <code>string orientation = 52;</code>
             */
            public Builder setOrientation(
                    String value) {
                copyOnWrite();
                instance.setOrientation(value);
                return this;
            }

            /**
             * <code>string orientation = 52;</code>
             */
            public Builder clearOrientation() {
                copyOnWrite();
                instance.clearOrientation();
                return this;
            }

            /**
             * <code>string orientation = 52;</code>
             */
            public Builder setOrientationBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setOrientationBytes(value);
                return this;
            }

            /**
             * <code>string project_key = 53;</code>
             */
            @Override
            public String getProjectKey() {
                return instance.getProjectKey();
            }

            /**
             * <code>string project_key = 53;</code>
             */
            @Override
            public ByteString
            getProjectKeyBytes() {
                return instance.getProjectKeyBytes();
            }

            /**
             * <code>string project_key = 53;</code>
             */
            public Builder setProjectKey(
                    String value) {
                copyOnWrite();
                instance.setProjectKey(value);
                return this;
            }

            /**
             * <code>string project_key = 53;</code>
             */
            public Builder clearProjectKey() {
                copyOnWrite();
                instance.clearProjectKey();
                return this;
            }

            /**
             * <code>string project_key = 53;</code>
             */
            public Builder setProjectKeyBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setProjectKeyBytes(value);
                return this;
            }

            /**
             * <code>int64 send_time = 54;</code>
             */
            @Override
            public long getSendTime() {
                return instance.getSendTime();
            }

            /**
             * <code>int64 send_time = 54;</code>
             */
            public Builder setSendTime(long value) {
                copyOnWrite();
                instance.setSendTime(value);
                return this;
            }

            /**
             * <code>int64 send_time = 54;</code>
             */
            public Builder clearSendTime() {
                copyOnWrite();
                instance.clearSendTime();
                return this;
            }

            /**
             * <code>string user_key = 55;</code>
             */
            @Override
            public String getUserKey() {
                return instance.getUserKey();
            }

            /**
             * <code>string user_key = 55;</code>
             */
            @Override
            public ByteString
            getUserKeyBytes() {
                return instance.getUserKeyBytes();
            }

            /**
             * <code>string user_key = 55;</code>
             */
            public Builder setUserKey(
                    String value) {
                copyOnWrite();
                instance.setUserKey(value);
                return this;
            }

            /**
             * <code>string user_key = 55;</code>
             */
            public Builder clearUserKey() {
                copyOnWrite();
                instance.clearUserKey();
                return this;
            }

            /**
             * <code>string user_key = 55;</code>
             */
            public Builder setUserKeyBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserKeyBytes(value);
                return this;
            }

            /**
             * <code>string xcontent = 56;</code>
             */
            @Override
            public String getXcontent() {
                return instance.getXcontent();
            }

            /**
             * <code>string xcontent = 56;</code>
             */
            @Override
            public ByteString
            getXcontentBytes() {
                return instance.getXcontentBytes();
            }

            /**
             * <code>string xcontent = 56;</code>
             */
            public Builder setXcontent(
                    String value) {
                copyOnWrite();
                instance.setXcontent(value);
                return this;
            }

            /**
             * <code>string xcontent = 56;</code>
             */
            public Builder clearXcontent() {
                copyOnWrite();
                instance.clearXcontent();
                return this;
            }

            /**
             * <code>string xcontent = 56;</code>
             */
            public Builder setXcontentBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setXcontentBytes(value);
                return this;
            }

            /**
             * <code>string timezone_offset = 57;</code>
             */
            @Override
            public String getTimezoneOffset() {
                return instance.getTimezoneOffset();
            }

            /**
             * <code>string timezone_offset = 57;</code>
             */
            @Override
            public ByteString
            getTimezoneOffsetBytes() {
                return instance.getTimezoneOffsetBytes();
            }

            /**
             * <code>string timezone_offset = 57;</code>
             */
            public Builder setTimezoneOffset(
                    String value) {
                copyOnWrite();
                instance.setTimezoneOffset(value);
                return this;
            }

            /**
             * <code>string timezone_offset = 57;</code>
             */
            public Builder clearTimezoneOffset() {
                copyOnWrite();
                instance.clearTimezoneOffset();
                return this;
            }

            /**
             * <code>string timezone_offset = 57;</code>
             */
            public Builder setTimezoneOffsetBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTimezoneOffsetBytes(value);
                return this;
            }

            /**
             * <code>string device_id = 1;</code>
             */
            @Override
            public String getDeviceId() {
                return instance.getDeviceId();
            }

            /**
             * <code>string device_id = 1;</code>
             */
            @Override
            public ByteString
            getDeviceIdBytes() {
                return instance.getDeviceIdBytes();
            }

            /**
             * <code>string device_id = 1;</code>
             */
            public Builder setDeviceId(
                    String value) {
                copyOnWrite();
                instance.setDeviceId(value);
                return this;
            }

            /**
             * <code>string device_id = 1;</code>
             */
            public Builder clearDeviceId() {
                copyOnWrite();
                instance.clearDeviceId();
                return this;
            }

            /**
             * <code>string device_id = 1;</code>
             */
            public Builder setDeviceIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceIdBytes(value);
                return this;
            }

            /**
             * <code>string user_id = 2;</code>
             */
            @Override
            public String getUserId() {
                return instance.getUserId();
            }

            /**
             * <code>string user_id = 2;</code>
             */
            @Override
            public ByteString
            getUserIdBytes() {
                return instance.getUserIdBytes();
            }

            /**
             * <code>string user_id = 2;</code>
             */
            public Builder setUserId(
                    String value) {
                copyOnWrite();
                instance.setUserId(value);
                return this;
            }

            /**
             * <code>string user_id = 2;</code>
             */
            public Builder clearUserId() {
                copyOnWrite();
                instance.clearUserId();
                return this;
            }

            /**
             * <code>string user_id = 2;</code>
             */
            public Builder setUserIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserIdBytes(value);
                return this;
            }

            /**
             * <code>string gio_id = 3;</code>
             */
            @Override
            public String getGioId() {
                return instance.getGioId();
            }

            /**
             * <code>string gio_id = 3;</code>
             */
            @Override
            public ByteString
            getGioIdBytes() {
                return instance.getGioIdBytes();
            }

            /**
             * <code>string gio_id = 3;</code>
             */
            public Builder setGioId(
                    String value) {
                copyOnWrite();
                instance.setGioId(value);
                return this;
            }

            /**
             * <code>string gio_id = 3;</code>
             */
            public Builder clearGioId() {
                copyOnWrite();
                instance.clearGioId();
                return this;
            }

            /**
             * <code>string gio_id = 3;</code>
             */
            public Builder setGioIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setGioIdBytes(value);
                return this;
            }

            /**
             * <code>string session_id = 4;</code>
             */
            @Override
            public String getSessionId() {
                return instance.getSessionId();
            }

            /**
             * <code>string session_id = 4;</code>
             */
            @Override
            public ByteString
            getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }

            /**
             * <code>string session_id = 4;</code>
             */
            public Builder setSessionId(
                    String value) {
                copyOnWrite();
                instance.setSessionId(value);
                return this;
            }

            /**
             * <code>string session_id = 4;</code>
             */
            public Builder clearSessionId() {
                copyOnWrite();
                instance.clearSessionId();
                return this;
            }

            /**
             * <code>string session_id = 4;</code>
             */
            public Builder setSessionIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSessionIdBytes(value);
                return this;
            }

            /**
             * <code>string data_source_id = 5;</code>
             */
            @Override
            public String getDataSourceId() {
                return instance.getDataSourceId();
            }

            /**
             * <code>string data_source_id = 5;</code>
             */
            @Override
            public ByteString
            getDataSourceIdBytes() {
                return instance.getDataSourceIdBytes();
            }

            /**
             * <code>string data_source_id = 5;</code>
             */
            public Builder setDataSourceId(
                    String value) {
                copyOnWrite();
                instance.setDataSourceId(value);
                return this;
            }

            /**
             * <code>string data_source_id = 5;</code>
             */
            public Builder clearDataSourceId() {
                copyOnWrite();
                instance.clearDataSourceId();
                return this;
            }

            /**
             * <code>string data_source_id = 5;</code>
             */
            public Builder setDataSourceIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDataSourceIdBytes(value);
                return this;
            }

            @Override
            public int getEventTypeValue() {
                return instance.getEventTypeValue();
            }

            public Builder setEventTypeValue(int value) {
                copyOnWrite();
                instance.setEventTypeValue(value);
                return this;
            }

            @Override
            public EventType getEventType() {
                return instance.getEventType();
            }

            public Builder setEventType(EventType value) {
                copyOnWrite();
                instance.setEventType(value);
                return this;
            }

            public Builder clearEventType() {
                copyOnWrite();
                instance.clearEventType();
                return this;
            }

            /**
             * <code>string platform = 7;</code>
             */
            @Override
            public String getPlatform() {
                return instance.getPlatform();
            }

            /**
             * <code>string platform = 7;</code>
             */
            @Override
            public ByteString
            getPlatformBytes() {
                return instance.getPlatformBytes();
            }

            /**
             * <code>string platform = 7;</code>
             */
            public Builder setPlatform(
                    String value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }

            /**
             * <code>string platform = 7;</code>
             */
            public Builder clearPlatform() {
                copyOnWrite();
                instance.clearPlatform();
                return this;
            }

            /**
             * <code>string platform = 7;</code>
             */
            public Builder setPlatformBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPlatformBytes(value);
                return this;
            }

            /**
             * <code>int64 timestamp = 8;</code>
             */
            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            /**
             * <code>int64 timestamp = 8;</code>
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            /**
             * <code>int64 timestamp = 8;</code>
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            /**
             * <code>string domain = 9;</code>
             */
            @Override
            public String getDomain() {
                return instance.getDomain();
            }

            /**
             * <code>string domain = 9;</code>
             */
            @Override
            public ByteString
            getDomainBytes() {
                return instance.getDomainBytes();
            }

            /**
             * <code>string domain = 9;</code>
             */
            public Builder setDomain(
                    String value) {
                copyOnWrite();
                instance.setDomain(value);
                return this;
            }

            /**
             * <code>string domain = 9;</code>
             */
            public Builder clearDomain() {
                copyOnWrite();
                instance.clearDomain();
                return this;
            }

            /**
             * <code>string domain = 9;</code>
             */
            public Builder setDomainBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDomainBytes(value);
                return this;
            }

            /**
             * <code>string path = 10;</code>
             */
            @Override
            public String getPath() {
                return instance.getPath();
            }

            /**
             * <code>string path = 10;</code>
             */
            @Override
            public ByteString
            getPathBytes() {
                return instance.getPathBytes();
            }

            /**
             * <code>string path = 10;</code>
             */
            public Builder setPath(
                    String value) {
                copyOnWrite();
                instance.setPath(value);
                return this;
            }

            /**
             * <code>string path = 10;</code>
             */
            public Builder clearPath() {
                copyOnWrite();
                instance.clearPath();
                return this;
            }

            /**
             * <code>string path = 10;</code>
             */
            public Builder setPathBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPathBytes(value);
                return this;
            }

            /**
             * <code>string query = 11;</code>
             */
            @Override
            public String getQuery() {
                return instance.getQuery();
            }

            /**
             * <code>string query = 11;</code>
             */
            @Override
            public ByteString
            getQueryBytes() {
                return instance.getQueryBytes();
            }

            /**
             * <code>string query = 11;</code>
             */
            public Builder setQuery(
                    String value) {
                copyOnWrite();
                instance.setQuery(value);
                return this;
            }

            /**
             * <code>string query = 11;</code>
             */
            public Builder clearQuery() {
                copyOnWrite();
                instance.clearQuery();
                return this;
            }

            /**
             * <code>string query = 11;</code>
             */
            public Builder setQueryBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setQueryBytes(value);
                return this;
            }

            /**
             * <code>string title = 12;</code>
             */
            @Override
            public String getTitle() {
                return instance.getTitle();
            }

            /**
             * <code>string title = 12;</code>
             */
            @Override
            public ByteString
            getTitleBytes() {
                return instance.getTitleBytes();
            }

            /**
             * <code>string title = 12;</code>
             */
            public Builder setTitle(
                    String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            /**
             * <code>string title = 12;</code>
             */
            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }

            /**
             * <code>string title = 12;</code>
             */
            public Builder setTitleBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            /**
             * <code>string referral_page = 13;</code>
             */
            @Override
            public String getReferralPage() {
                return instance.getReferralPage();
            }

            /**
             * <code>string referral_page = 13;</code>
             */
            @Override
            public ByteString
            getReferralPageBytes() {
                return instance.getReferralPageBytes();
            }

            /**
             * <code>string referral_page = 13;</code>
             */
            public Builder setReferralPage(
                    String value) {
                copyOnWrite();
                instance.setReferralPage(value);
                return this;
            }

            /**
             * <code>string referral_page = 13;</code>
             */
            public Builder clearReferralPage() {
                copyOnWrite();
                instance.clearReferralPage();
                return this;
            }

            /**
             * <code>string referral_page = 13;</code>
             */
            public Builder setReferralPageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setReferralPageBytes(value);
                return this;
            }

            /**
             * <code>int64 global_sequence_id = 14;</code>
             */
            @Override
            public long getGlobalSequenceId() {
                return instance.getGlobalSequenceId();
            }

            /**
             * <code>int64 global_sequence_id = 14;</code>
             */
            public Builder setGlobalSequenceId(long value) {
                copyOnWrite();
                instance.setGlobalSequenceId(value);
                return this;
            }

            /**
             * <code>int64 global_sequence_id = 14;</code>
             */
            public Builder clearGlobalSequenceId() {
                copyOnWrite();
                instance.clearGlobalSequenceId();
                return this;
            }

            /**
             * <code>int32 event_sequence_id = 15;</code>
             */
            @Override
            public int getEventSequenceId() {
                return instance.getEventSequenceId();
            }

            /**
             * <code>int32 event_sequence_id = 15;</code>
             */
            public Builder setEventSequenceId(int value) {
                copyOnWrite();
                instance.setEventSequenceId(value);
                return this;
            }

            /**
             * <code>int32 event_sequence_id = 15;</code>
             */
            public Builder clearEventSequenceId() {
                copyOnWrite();
                instance.clearEventSequenceId();
                return this;
            }

            /**
             * <code>int32 screen_height = 16;</code>
             */
            @Override
            public int getScreenHeight() {
                return instance.getScreenHeight();
            }

            /**
             * <code>int32 screen_height = 16;</code>
             */
            public Builder setScreenHeight(int value) {
                copyOnWrite();
                instance.setScreenHeight(value);
                return this;
            }

            /**
             * <code>int32 screen_height = 16;</code>
             */
            public Builder clearScreenHeight() {
                copyOnWrite();
                instance.clearScreenHeight();
                return this;
            }

            /**
             * <code>int32 screen_width = 17;</code>
             */
            @Override
            public int getScreenWidth() {
                return instance.getScreenWidth();
            }

            /**
             * <code>int32 screen_width = 17;</code>
             */
            public Builder setScreenWidth(int value) {
                copyOnWrite();
                instance.setScreenWidth(value);
                return this;
            }

            /**
             * <code>int32 screen_width = 17;</code>
             */
            public Builder clearScreenWidth() {
                copyOnWrite();
                instance.clearScreenWidth();
                return this;
            }

            /**
             * <code>string language = 18;</code>
             */
            @Override
            public String getLanguage() {
                return instance.getLanguage();
            }

            /**
             * <code>string language = 18;</code>
             */
            @Override
            public ByteString
            getLanguageBytes() {
                return instance.getLanguageBytes();
            }

            /**
             * <code>string language = 18;</code>
             */
            public Builder setLanguage(
                    String value) {
                copyOnWrite();
                instance.setLanguage(value);
                return this;
            }

            /**
             * <code>string language = 18;</code>
             */
            public Builder clearLanguage() {
                copyOnWrite();
                instance.clearLanguage();
                return this;
            }

            /**
             * <code>string language = 18;</code>
             */
            public Builder setLanguageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLanguageBytes(value);
                return this;
            }

            /**
             * <code>string sdk_version = 19;</code>
             */
            @Override
            public String getSdkVersion() {
                return instance.getSdkVersion();
            }

            /**
             * <code>string sdk_version = 19;</code>
             */
            @Override
            public ByteString
            getSdkVersionBytes() {
                return instance.getSdkVersionBytes();
            }

            /**
             * <code>string sdk_version = 19;</code>
             */
            public Builder setSdkVersion(
                    String value) {
                copyOnWrite();
                instance.setSdkVersion(value);
                return this;
            }

            /**
             * <code>string sdk_version = 19;</code>
             */
            public Builder clearSdkVersion() {
                copyOnWrite();
                instance.clearSdkVersion();
                return this;
            }

            /**
             * <code>string sdk_version = 19;</code>
             */
            public Builder setSdkVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSdkVersionBytes(value);
                return this;
            }

            /**
             * <code>string app_version = 20;</code>
             */
            @Override
            public String getAppVersion() {
                return instance.getAppVersion();
            }

            /**
             * <code>string app_version = 20;</code>
             */
            @Override
            public ByteString
            getAppVersionBytes() {
                return instance.getAppVersionBytes();
            }

            /**
             * <code>string app_version = 20;</code>
             */
            public Builder setAppVersion(
                    String value) {
                copyOnWrite();
                instance.setAppVersion(value);
                return this;
            }

            /**
             * <code>string app_version = 20;</code>
             */
            public Builder clearAppVersion() {
                copyOnWrite();
                instance.clearAppVersion();
                return this;
            }

            /**
             * <code>string app_version = 20;</code>
             */
            public Builder setAppVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppVersionBytes(value);
                return this;
            }
        }

        private static final class ExtraSdkDefaultEntryHolder {
            static final MapEntryLite<
                    String, String> defaultEntry =
                    MapEntryLite.
                            newDefaultInstance(
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }

        private static final class AttributesDefaultEntryHolder {
            static final MapEntryLite<
                    String, String> defaultEntry =
                    MapEntryLite.
                            newDefaultInstance(
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }

    }

    public enum EventType
            implements Internal.EnumLite {
        /**
         * <code>VISIT = 0;</code>
         */
        VISIT(0),
        /**
         * <code>CUSTOM = 1;</code>
         */
        CUSTOM(1),
        /**
         * <code>VISITOR_ATTRIBUTES = 2;</code>
         */
        VISITOR_ATTRIBUTES(2),
        /**
         * <code>LOGIN_USER_ATTRIBUTES = 3;</code>
         */
        LOGIN_USER_ATTRIBUTES(3),
        /**
         * <code>CONVERSION_VARIABLES = 4;</code>
         */
        CONVERSION_VARIABLES(4),
        /**
         * <code>APP_CLOSED = 5;</code>
         */
        APP_CLOSED(5),
        /**
         * <code>PAGE = 6;</code>
         */
        PAGE(6),
        /**
         * <code>PAGE_ATTRIBUTES = 7;</code>
         */
        PAGE_ATTRIBUTES(7),
        /**
         * <code>VIEW_CLICK = 8;</code>
         */
        VIEW_CLICK(8),
        /**
         * <code>VIEW_CHANGE = 9;</code>
         */
        VIEW_CHANGE(9),
        /**
         * <code>FORM_SUBMIT = 10;</code>
         */
        FORM_SUBMIT(10),
        /**
         * <code>ACTIVATE = 11;</code>
         */
        ACTIVATE(11),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>VISIT = 0;</code>
         */
        public static final int VISIT_VALUE = 0;
        /**
         * <code>CUSTOM = 1;</code>
         */
        public static final int CUSTOM_VALUE = 1;
        /**
         * <code>VISITOR_ATTRIBUTES = 2;</code>
         */
        public static final int VISITOR_ATTRIBUTES_VALUE = 2;
        /**
         * <code>LOGIN_USER_ATTRIBUTES = 3;</code>
         */
        public static final int LOGIN_USER_ATTRIBUTES_VALUE = 3;
        /**
         * <code>CONVERSION_VARIABLES = 4;</code>
         */
        public static final int CONVERSION_VARIABLES_VALUE = 4;
        /**
         * <code>APP_CLOSED = 5;</code>
         */
        public static final int APP_CLOSED_VALUE = 5;
        /**
         * <code>PAGE = 6;</code>
         */
        public static final int PAGE_VALUE = 6;
        /**
         * <code>PAGE_ATTRIBUTES = 7;</code>
         */
        public static final int PAGE_ATTRIBUTES_VALUE = 7;
        /**
         * <code>VIEW_CLICK = 8;</code>
         */
        public static final int VIEW_CLICK_VALUE = 8;
        /**
         * <code>VIEW_CHANGE = 9;</code>
         */
        public static final int VIEW_CHANGE_VALUE = 9;
        /**
         * <code>FORM_SUBMIT = 10;</code>
         */
        public static final int FORM_SUBMIT_VALUE = 10;
        /**
         * <code>ACTIVATE = 11;</code>
         */
        public static final int ACTIVATE_VALUE = 11;
        private static final Internal.EnumLiteMap<
                EventType> internalValueMap =
                new Internal.EnumLiteMap<
                        EventType>() {
                    @Override
                    public EventType findValueByNumber(int number) {
                        return EventType.forNumber(number);
                    }
                };
        private final int value;

        private EventType(int value) {
            this.value = value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EventType valueOf(int value) {
            return forNumber(value);
        }

        public static EventType forNumber(int value) {
            switch (value) {
                case 0:
                    return VISIT;
                case 1:
                    return CUSTOM;
                case 2:
                    return VISITOR_ATTRIBUTES;
                case 3:
                    return LOGIN_USER_ATTRIBUTES;
                case 4:
                    return CONVERSION_VARIABLES;
                case 5:
                    return APP_CLOSED;
                case 6:
                    return PAGE;
                case 7:
                    return PAGE_ATTRIBUTES;
                case 8:
                    return VIEW_CLICK;
                case 9:
                    return VIEW_CHANGE;
                case 10:
                    return FORM_SUBMIT;
                case 11:
                    return ACTIVATE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<EventType>
        internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return EventTypeVerifier.INSTANCE;
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        private static final class EventTypeVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier
                    INSTANCE = new EventTypeVerifier();

            private EventTypeVerifier() {
            }

            @Override
            public boolean isInRange(int number) {
                return EventType.forNumber(number) != null;
            }
        }

    }

}
