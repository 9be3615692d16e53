// Stand-in for Fabric API's PacketSender: what sends packets to one player. The stand-in's player
// connection is one; the mod only receives it in the JOIN callback.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
