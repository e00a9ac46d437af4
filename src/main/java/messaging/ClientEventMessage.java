/*
 * Holds one MessagingClientEvent and encodes it through ProtoEncoder, with the event as field 1 as
 * declared on getEvent. Instances come from the Builder or the constructor.
 */
package messaging;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

import encoding.ProtoEncoder;

/** Wraps a {@link MessagingClientEvent} for proto encoding. */
public final class ClientEventMessage {

  /**
   * Built without calling setEvent, so its event is null.
   */
  public static final ClientEventMessage DEFAULT_INSTANCE = newBuilder().build();

  public final MessagingClientEvent event;

  public ClientEventMessage(final MessagingClientEvent event) {
    this.event = event;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Protobuf(tag = 1)
  public MessagingClientEvent getEvent() {
    return event;
  }

  public byte[] encode() {
    return ProtoEncoder.encode(this);
  }

  /** Builder of the ClientEventMessage. */
  public static final class Builder {

    /**
     * Stays null unless setEvent is called, and build passes it on unchanged.
     */
    public MessagingClientEvent event = null;

    /** Sets the client event. */
    public Builder setEvent(MessagingClientEvent event) {
      this.event = event;
      return this;
    }

    public ClientEventMessage build() {
      return new ClientEventMessage(event);
    }
  }
}
