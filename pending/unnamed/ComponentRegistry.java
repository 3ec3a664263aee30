/*
 * Builds a registry of component holders for one SessionOptions owner. Each holder wraps a
 * RegistryProvider made from the shared FormatBuilder and this registry. Three ContractResult
 * queues get their providers afterwards through setDelegate. All of this happens in the
 * constructor, and every field is final, so the set of holders is fixed once construction returns.
 */
package unnamed;

public final class ComponentRegistry {

   /**
    * Assigned before any provider is built, so a provider that reads owner through the registry
    * during construction finds it set.
    */
   public final SessionOptions owner;

   public final LazyComponent audioCodecs;
   public final LazyComponent videoCodecs;
   public final LazyComponent textCodecs;
   public final ContractResult audioQueue;
   public final ContractResult videoQueue;
   public final ContractResult textQueue;
   public final LazyComponent audioRenderers;
   public final LazyComponent videoRenderers;
   public final LazyComponent textRenderers;
   public final LazyComponent cameraSources;
   public final LazyComponent microphoneSources;
   public final LazyComponent clockServices;
   public final LazyComponent sessionServices;
   public final LazyComponent subtitleServices;
   public final LazyComponent metadataServices;
   public final LazyComponent analyticsServices;
   public final LazyComponent eventServices;
   public final LazyComponent defaultService;

   public ComponentRegistry(FormatBuilder builder, SessionOptions owner) {
      this.owner = owner;

      // Each provider gets a distinct first integer, the same second value 4, the shared builder
      // and this registry. The registry is handed over before its constructor finishes, so a
      // provider that runs early may find later fields still null.
      this.audioCodecs = LazyFactory.create(new RegistryProvider(2, 4, builder, this));
      this.videoCodecs = LazyFactory.create(new RegistryProvider(1, 4, builder, this));
      this.textCodecs = LazyFactory.create(new RegistryProvider(4, 4, builder, this));
      // The three queues are created with 16 and must exist before the setDelegate calls below
      // attach a provider to each one. The audio queue gets its delegate last, after the source
      // holders.
      this.audioQueue = new ContractResult(16);
      this.videoQueue = new ContractResult(16);
      this.textQueue = new ContractResult(16);
      this.audioRenderers = LazyFactory.create(new RegistryProvider(9, 4, builder, this));

      ContractResult.setDelegate(this.textQueue, LazyFactory.create(new RegistryProvider(8, 4, builder, this)));
      ContractResult.setDelegate(this.videoQueue, LazyFactory.create(new RegistryProvider(7, 4, builder, this)));
      this.videoRenderers = LazyFactory.create(new RegistryProvider(10, 4, builder, this));

      this.textRenderers = LazyFactory.create(new RegistryProvider(11, 4, builder, this));
      this.cameraSources = LazyFactory.create(new RegistryProvider(6, 4, builder, this));

      this.microphoneSources = LazyFactory.create(new RegistryProvider(5, 4, builder, this));

      ContractResult.setDelegate(this.audioQueue, LazyFactory.create(new RegistryProvider(3, 4, builder, this)));

      this.clockServices = LazyFactory.create(new RegistryProvider(13, 4, builder, this));
      this.sessionServices = LazyFactory.create(new RegistryProvider(14, 4, builder, this));
      this.subtitleServices = LazyFactory.create(new RegistryProvider(12, 4, builder, this));
      this.metadataServices = LazyFactory.create(new RegistryProvider(15, 4, builder, this));
      this.analyticsServices = LazyFactory.create(new RegistryProvider(17, 4, builder, this));
      this.eventServices = LazyFactory.create(new RegistryProvider(16, 4, builder, this));
      this.defaultService = LazyFactory.create(new RegistryProvider(0, 4, builder, this));
   }
}
