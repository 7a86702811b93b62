package unnamed;

/**
 * Returns the shared SerializerImpl instance as the KSerializer on every call.
 */
public final class SerializerProvider {
   public final KSerializer serializer() {
      return SerializerImpl.INSTANCE;
   }
}
