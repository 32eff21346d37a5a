// Stand-in for Forge's SimpleChannel, in-process (each message is encoded and decoded): only what the bingo mod calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraft.server.level.ServerPlayer;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        // The id is ignored: messages are matched by class, so a second builder for one class
        // replaces the first once added.
        return new MessageBuilder<>(type, direction);
    }

    /** To the integrated server, from the local player. */
    public void sendToServer(Object message) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer me = mc.f_91074_;
        if (me != null) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, mc.singleplayerServer.m_6846_().getPlayerByName(me.name));
        }
    }

    /** Only the local player has a client: what goes to the others is dropped. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        LocalPlayer me = Minecraft.m_91087_().f_91074_;
        if (me != null && (target.player() == null || target.player().name.equals(me.name))) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> m = (MessageBuilder<M>) messages.get(message.getClass());
        if (m == null || m.direction != direction) {
            throw new IllegalStateException(message.getClass() + " is not registered for " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder.accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread, before send returns, instead of on the
        // receiving side later.
        m.consumer.accept(m.decoder.apply(buf), () -> context);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, NetworkDirection direction) {
            this.type = type;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the game thread, where everything runs here. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = handler;
            return this;
        }

        public void add() {
            messages.put(type, this);
        }
    }
}
