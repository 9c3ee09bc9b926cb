package us.zoom.ZoomHybridSDK.media.proto;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class ZoomHybridMediaProtos {

    private ZoomHybridMediaProtos() {
    }

    public interface RectOrBuilder extends MessageLiteOrBuilder {
        int getHeight();

        int getWidth();

        int getX();

        int getY();

        boolean hasHeight();

        boolean hasWidth();

        boolean hasX();

        boolean hasY();
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public interface ZoomHybridSDKRenderInfoOrBuilder extends MessageLiteOrBuilder {
        Rect getCanvasRect();

        int getOriginalHeight();

        int getOriginalWidth();

        Rect getRenderRect();

        boolean hasCanvasRect();

        boolean hasOriginalHeight();

        boolean hasOriginalWidth();

        boolean hasRenderRect();
    }

    public interface ZoomInteractiveRectListOrBuilder extends MessageLiteOrBuilder {
        Rect getRect(int index);

        int getRectCount();

        List<Rect> getRectList();
    }

    public static final class Rect extends GeneratedMessageLite<Rect, Rect.Builder> implements RectOrBuilder {
        public static final int HEIGHT_FIELD_NUMBER = 4;
        private static final Rect DEFAULT_INSTANCE = new Rect();
        private static volatile Parser<Rect> PARSER = null;
        public static final int WIDTH_FIELD_NUMBER = 3;
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        private int bitField0_;
        private int height_;
        private int width_;
        private int x_;
        private int y_;

        public static final class Builder extends GeneratedMessageLite.Builder<Rect, Builder> implements RectOrBuilder {
            private Builder() {
                super(Rect.DEFAULT_INSTANCE);
            }

            public Builder clearHeight() {
                copyOnWrite();
                ((Rect) this.instance).clearHeight();
                return this;
            }

            public Builder clearWidth() {
                copyOnWrite();
                ((Rect) this.instance).clearWidth();
                return this;
            }

            public Builder clearX() {
                copyOnWrite();
                ((Rect) this.instance).clearX();
                return this;
            }

            public Builder clearY() {
                copyOnWrite();
                ((Rect) this.instance).clearY();
                return this;
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public int getHeight() {
                return this.instance.getHeight();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public int getWidth() {
                return this.instance.getWidth();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public int getX() {
                return this.instance.getX();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public int getY() {
                return this.instance.getY();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public boolean hasHeight() {
                return this.instance.hasHeight();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public boolean hasWidth() {
                return this.instance.hasWidth();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public boolean hasX() {
                return this.instance.hasX();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
            public boolean hasY() {
                return this.instance.hasY();
            }

            public Builder setHeight(int value) {
                copyOnWrite();
                ((Rect) this.instance).setHeight(value);
                return this;
            }

            public Builder setWidth(int value) {
                copyOnWrite();
                ((Rect) this.instance).setWidth(value);
                return this;
            }

            public Builder setX(int value) {
                copyOnWrite();
                ((Rect) this.instance).setX(value);
                return this;
            }

            public Builder setY(int value) {
                copyOnWrite();
                ((Rect) this.instance).setY(value);
                return this;
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(Rect.class, DEFAULT_INSTANCE);
        }

        private Rect() {
        }

        private void clearHeight() {
            this.bitField0_ &= -9;
            this.height_ = 0;
        }

        private void clearWidth() {
            this.bitField0_ &= -5;
            this.width_ = 0;
        }

        private void clearX() {
            this.bitField0_ &= -2;
            this.x_ = 0;
        }

        private void clearY() {
            this.bitField0_ &= -3;
            this.y_ = 0;
        }

        public static Rect getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Rect parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Rect parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<Rect> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setHeight(int value) {
            this.bitField0_ |= 8;
            this.height_ = value;
        }

        private void setWidth(int value) {
            this.bitField0_ |= 4;
            this.width_ = value;
        }

        private void setX(int value) {
            this.bitField0_ |= 1;
            this.x_ = value;
        }

        private void setY(int value) {
            this.bitField0_ |= 2;
            this.y_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Rect();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1004\u0001\u0003\u1004\u0002\u0004\u1004\u0003", new Object[]{"bitField0_", "x_", "y_", "width_", "height_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<Rect> parser = PARSER;
                    if (parser == null) {
                        synchronized (Rect.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public int getHeight() {
            return this.height_;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public int getWidth() {
            return this.width_;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public int getX() {
            return this.x_;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public int getY() {
            return this.y_;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public boolean hasHeight() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public boolean hasWidth() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public boolean hasX() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.RectOrBuilder
        public boolean hasY() {
            return (this.bitField0_ & 2) != 0;
        }

        public static Builder newBuilder(Rect rect) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(rect);
        }

        public static Rect parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Rect parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static Rect parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static Rect parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static Rect parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Rect parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Rect parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Rect parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Rect parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Rect parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public static final class ZoomInteractiveRectList extends GeneratedMessageLite<ZoomInteractiveRectList, ZoomInteractiveRectList.Builder> implements ZoomInteractiveRectListOrBuilder {
        private static final ZoomInteractiveRectList DEFAULT_INSTANCE = new ZoomInteractiveRectList();
        private static volatile Parser<ZoomInteractiveRectList> PARSER = null;
        public static final int RECT_FIELD_NUMBER = 1;
        private Internal.ProtobufList<Rect> rect_ = GeneratedMessageLite.emptyProtobufList();

        public static final class Builder extends GeneratedMessageLite.Builder<ZoomInteractiveRectList, Builder> implements ZoomInteractiveRectListOrBuilder {
            private Builder() {
                super(ZoomInteractiveRectList.DEFAULT_INSTANCE);
            }

            public Builder addAllRect(Iterable<? extends Rect> iterable) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).addAllRect(iterable);
                return this;
            }

            public Builder addRect(Rect.Builder builder) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).addRect(builder.build());
                return this;
            }

            public Builder clearRect() {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).clearRect();
                return this;
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomInteractiveRectListOrBuilder
            public Rect getRect(int index) {
                return this.instance.getRect(index);
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomInteractiveRectListOrBuilder
            public int getRectCount() {
                return this.instance.getRectCount();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomInteractiveRectListOrBuilder
            public List<Rect> getRectList() {
                return Collections.unmodifiableList(((ZoomInteractiveRectList) this.instance).getRectList());
            }

            public Builder removeRect(int index) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).removeRect(index);
                return this;
            }

            public Builder setRect(int index, Rect.Builder builder) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).setRect(index, builder.build());
                return this;
            }

            public Builder addRect(int index, Rect.Builder builder) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).addRect(index, builder.build());
                return this;
            }

            public Builder setRect(int index, Rect rect) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).setRect(index, rect);
                return this;
            }

            public Builder addRect(Rect rect) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).addRect(rect);
                return this;
            }

            public Builder addRect(int index, Rect rect) {
                copyOnWrite();
                ((ZoomInteractiveRectList) this.instance).addRect(index, rect);
                return this;
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ZoomInteractiveRectList.class, DEFAULT_INSTANCE);
        }

        private ZoomInteractiveRectList() {
        }

        private void addAllRect(Iterable<? extends Rect> iterable) {
            ensureRectIsMutable();
            AbstractMessageLite.addAll(iterable, this.rect_);
        }

        private void addRect(Rect rect) {
            rect.getClass();
            ensureRectIsMutable();
            this.rect_.add(rect);
        }

        private void clearRect() {
            this.rect_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void ensureRectIsMutable() {
            Internal.ProtobufList<Rect> protobufList = this.rect_;
            if (!protobufList.isModifiable()) {
                this.rect_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        public static ZoomInteractiveRectList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static ZoomInteractiveRectList parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ZoomInteractiveRectList parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<ZoomInteractiveRectList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeRect(int index) {
            ensureRectIsMutable();
            this.rect_.remove(index);
        }

        private void setRect(int index, Rect rect) {
            rect.getClass();
            ensureRectIsMutable();
            this.rect_.set(index, rect);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ZoomInteractiveRectList();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"rect_", Rect.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ZoomInteractiveRectList> parser = PARSER;
                    if (parser == null) {
                        synchronized (ZoomInteractiveRectList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomInteractiveRectListOrBuilder
        public Rect getRect(int index) {
            return this.rect_.get(index);
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomInteractiveRectListOrBuilder
        public int getRectCount() {
            return this.rect_.size();
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomInteractiveRectListOrBuilder
        public List<Rect> getRectList() {
            return this.rect_;
        }

        public RectOrBuilder getRectOrBuilder(int index) {
            return this.rect_.get(index);
        }

        public List<? extends RectOrBuilder> getRectOrBuilderList() {
            return this.rect_;
        }

        public static Builder newBuilder(ZoomInteractiveRectList zoomInteractiveRectList) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(zoomInteractiveRectList);
        }

        public static ZoomInteractiveRectList parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ZoomInteractiveRectList parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static ZoomInteractiveRectList parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        private void addRect(int index, Rect rect) {
            rect.getClass();
            ensureRectIsMutable();
            this.rect_.add(index, rect);
        }

        public static ZoomInteractiveRectList parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static ZoomInteractiveRectList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ZoomInteractiveRectList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static ZoomInteractiveRectList parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ZoomInteractiveRectList parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ZoomInteractiveRectList parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ZoomInteractiveRectList parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }

    public static final class ZoomHybridSDKRenderInfo extends GeneratedMessageLite<ZoomHybridSDKRenderInfo, ZoomHybridSDKRenderInfo.Builder> implements ZoomHybridSDKRenderInfoOrBuilder {
        public static final int CANVASRECT_FIELD_NUMBER = 2;
        private static final ZoomHybridSDKRenderInfo DEFAULT_INSTANCE = new ZoomHybridSDKRenderInfo();
        public static final int ORIGINALHEIGHT_FIELD_NUMBER = 4;
        public static final int ORIGINALWIDTH_FIELD_NUMBER = 3;
        private static volatile Parser<ZoomHybridSDKRenderInfo> PARSER = null;
        public static final int RENDERRECT_FIELD_NUMBER = 1;
        private int bitField0_;
        private Rect canvasRect_;
        private int originalHeight_;
        private int originalWidth_;
        private Rect renderRect_;

        public static final class Builder extends GeneratedMessageLite.Builder<ZoomHybridSDKRenderInfo, Builder> implements ZoomHybridSDKRenderInfoOrBuilder {
            private Builder() {
                super(ZoomHybridSDKRenderInfo.DEFAULT_INSTANCE);
            }

            public Builder clearCanvasRect() {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).clearCanvasRect();
                return this;
            }

            public Builder clearOriginalHeight() {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).clearOriginalHeight();
                return this;
            }

            public Builder clearOriginalWidth() {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).clearOriginalWidth();
                return this;
            }

            public Builder clearRenderRect() {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).clearRenderRect();
                return this;
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public Rect getCanvasRect() {
                return this.instance.getCanvasRect();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public int getOriginalHeight() {
                return this.instance.getOriginalHeight();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public int getOriginalWidth() {
                return this.instance.getOriginalWidth();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public Rect getRenderRect() {
                return this.instance.getRenderRect();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public boolean hasCanvasRect() {
                return this.instance.hasCanvasRect();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public boolean hasOriginalHeight() {
                return this.instance.hasOriginalHeight();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public boolean hasOriginalWidth() {
                return this.instance.hasOriginalWidth();
            }

            @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
            public boolean hasRenderRect() {
                return this.instance.hasRenderRect();
            }

            public Builder mergeCanvasRect(Rect rect) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).mergeCanvasRect(rect);
                return this;
            }

            public Builder mergeRenderRect(Rect rect) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).mergeRenderRect(rect);
                return this;
            }

            public Builder setCanvasRect(Rect.Builder builder) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).setCanvasRect(builder.build());
                return this;
            }

            public Builder setOriginalHeight(int value) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).setOriginalHeight(value);
                return this;
            }

            public Builder setOriginalWidth(int value) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).setOriginalWidth(value);
                return this;
            }

            public Builder setRenderRect(Rect.Builder builder) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).setRenderRect(builder.build());
                return this;
            }

            public Builder setCanvasRect(Rect rect) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).setCanvasRect(rect);
                return this;
            }

            public Builder setRenderRect(Rect rect) {
                copyOnWrite();
                ((ZoomHybridSDKRenderInfo) this.instance).setRenderRect(rect);
                return this;
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ZoomHybridSDKRenderInfo.class, DEFAULT_INSTANCE);
        }

        private ZoomHybridSDKRenderInfo() {
        }

        private void clearCanvasRect() {
            this.canvasRect_ = null;
            this.bitField0_ &= -3;
        }

        private void clearOriginalHeight() {
            this.bitField0_ &= -9;
            this.originalHeight_ = 0;
        }

        private void clearOriginalWidth() {
            this.bitField0_ &= -5;
            this.originalWidth_ = 0;
        }

        private void clearRenderRect() {
            this.renderRect_ = null;
            this.bitField0_ &= -2;
        }

        public static ZoomHybridSDKRenderInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeCanvasRect(Rect rect) {
            rect.getClass();
            Rect existing = this.canvasRect_;
            if (existing == null || existing == Rect.getDefaultInstance()) {
                this.canvasRect_ = rect;
            } else {
                this.canvasRect_ = Rect.newBuilder(this.canvasRect_).mergeFrom(rect).buildPartial();
            }
            this.bitField0_ |= 2;
        }

        private void mergeRenderRect(Rect rect) {
            rect.getClass();
            Rect existing = this.renderRect_;
            if (existing == null || existing == Rect.getDefaultInstance()) {
                this.renderRect_ = rect;
            } else {
                this.renderRect_ = Rect.newBuilder(this.renderRect_).mergeFrom(rect).buildPartial();
            }
            this.bitField0_ |= 1;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static ZoomHybridSDKRenderInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<ZoomHybridSDKRenderInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setCanvasRect(Rect rect) {
            rect.getClass();
            this.canvasRect_ = rect;
            this.bitField0_ |= 2;
        }

        private void setOriginalHeight(int value) {
            this.bitField0_ |= 8;
            this.originalHeight_ = value;
        }

        private void setOriginalWidth(int value) {
            this.bitField0_ |= 4;
            this.originalWidth_ = value;
        }

        private void setRenderRect(Rect rect) {
            rect.getClass();
            this.renderRect_ = rect;
            this.bitField0_ |= 1;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ZoomHybridSDKRenderInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001\u0003\u1004\u0002\u0004\u1004\u0003", new Object[]{"bitField0_", "renderRect_", "canvasRect_", "originalWidth_", "originalHeight_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<ZoomHybridSDKRenderInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ZoomHybridSDKRenderInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public Rect getCanvasRect() {
            Rect rect = this.canvasRect_;
            return rect == null ? Rect.getDefaultInstance() : rect;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public int getOriginalHeight() {
            return this.originalHeight_;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public int getOriginalWidth() {
            return this.originalWidth_;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public Rect getRenderRect() {
            Rect rect = this.renderRect_;
            return rect == null ? Rect.getDefaultInstance() : rect;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public boolean hasCanvasRect() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public boolean hasOriginalHeight() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public boolean hasOriginalWidth() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // us.zoom.ZoomHybridSDK.media.proto.ZoomHybridMediaProtos.ZoomHybridSDKRenderInfoOrBuilder
        public boolean hasRenderRect() {
            return (this.bitField0_ & 1) != 0;
        }

        public static Builder newBuilder(ZoomHybridSDKRenderInfo zoomHybridSDKRenderInfo) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(zoomHybridSDKRenderInfo);
        }

        public static ZoomHybridSDKRenderInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ZoomHybridSDKRenderInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
    }
}
