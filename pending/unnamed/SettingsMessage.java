/*
 * Message type with a title string and an optional DetailsMessage. dynamicMethod serves the cached
 * initialization byte, a builder, a new or default instance and a lazily built parser. Bits in
 * bitField0 record which fields were assigned: 1 for title and 2 for details.
 */
package unnamed;

public final class SettingsMessage extends Message2 {
   private static final SettingsMessage DEFAULT_INSTANCE;
   private int bitField0;
   private String title;
   private DetailsMessage details;
   private byte memoizedIsInitialized;
   private static volatile MessageParser PARSER;

   public SettingsMessage() {
      this.memoizedIsInitialized = 2;
      String emptyStr = "";
      this.title = emptyStr;
   }

   public static SettingsBuilder newBuilder() {
      // Passing 5 reaches case 4 (5 - 1), which builds a SettingsBuilder over the default
      // instance.
      MessageBuilder2 builder = (MessageBuilder2)DEFAULT_INSTANCE.dynamicMethod(5, (Message2)null);
      return (SettingsBuilder)builder;
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke, Message2 arg) {
      switch(methodToInvoke - 1) {
      case 0:
         return this.memoizedIsInitialized;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return new Adapter2(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new SettingsMessage();
      case 4:
         return new SettingsBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // Double-checked locking on the volatile PARSER means only one parser is created and
         // stored, even under concurrent calls.
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized (SettingsMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         // Any other code, including methodToInvoke 2, stores 1 when arg is non-null and 0 when it
         // is null, replacing the initial 2.
         this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
         return null;
      }
   }

   public final String getTitle() {
      return this.title;
   }

   public final DetailsMessage getDetails() {
      // An unset details field reads as the DetailsMessage default instance.
      return this.details == null ? DetailsMessage.getDefaultInstance() : this.details;
   }

   public final void setTitle(String value) {
      // getClass() throws NullPointerException for a null value before any field is changed.
      value.getClass();
      this.bitField0 |= 1;
      this.title = value;
   }

   public final void setDetails(DetailsMessage value) {
      value.getClass();
      this.details = value;
      this.bitField0 |= 2;
   }

   static {
      DEFAULT_INSTANCE = new SettingsMessage();
      Message2.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
   }
}
