/*
 * Collects four corners, four edges and four corner sizes, then copies them into a
 * ShapeAppearanceSpec. The no-argument constructor fills each part with an ArcShape, a
 * FixedEdgeSpec of 0 or an EcuLink of 0. build copies only references, so built specs share these
 * part objects with the builder and with each other. A later assignment to a builder field does
 * not change a spec that was already built.
 */
package unnamed;

public final class ShapeAppearanceBuilder {
   public AppGlobals topLeftCorner;
   public AppGlobals topRightCorner;
   public AppGlobals bottomRightCorner;
   public AppGlobals bottomLeftCorner;
   public EdgeSpec topEdge;
   public EdgeSpec rightEdge;
   public EdgeSpec bottomEdge;
   public EdgeSpec leftEdge;
   public EcuLink topLeftCornerSize;
   public EcuLink topRightCornerSize;
   public EcuLink bottomRightCornerSize;
   public EcuLink bottomLeftCornerSize;

   public ShapeAppearanceBuilder() {
      this.topLeftCorner = new ArcShape();
      this.topRightCorner = new ArcShape();
      this.bottomRightCorner = new ArcShape();
      this.bottomLeftCorner = new ArcShape();
      this.topEdge = new FixedEdgeSpec(0.0F);
      this.rightEdge = new FixedEdgeSpec(0.0F);
      this.bottomEdge = new FixedEdgeSpec(0.0F);
      this.leftEdge = new FixedEdgeSpec(0.0F);
      this.topLeftCornerSize = new EcuLink(0);
      this.topRightCornerSize = new EcuLink(0);
      this.bottomRightCornerSize = new EcuLink(0);
      this.bottomLeftCornerSize = new EcuLink(0);
   }

   public final ShapeAppearanceSpec build() {
      ShapeAppearanceSpec spec = new ShapeAppearanceSpec();
      spec.topLeftCorner = this.topLeftCorner;
      spec.topRightCorner = this.topRightCorner;
      spec.bottomRightCorner = this.bottomRightCorner;
      spec.bottomLeftCorner = this.bottomLeftCorner;
      spec.topEdge = this.topEdge;
      spec.rightEdge = this.rightEdge;
      spec.bottomEdge = this.bottomEdge;
      spec.leftEdge = this.leftEdge;
      spec.topLeftCornerSize = this.topLeftCornerSize;
      spec.topRightCornerSize = this.topRightCornerSize;
      spec.bottomRightCornerSize = this.bottomRightCornerSize;
      spec.bottomLeftCornerSize = this.bottomLeftCornerSize;
      return spec;
   }

   // Leaves every part unset.
   public ShapeAppearanceBuilder(int variant) {
   }
}
