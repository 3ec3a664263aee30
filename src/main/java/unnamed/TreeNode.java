/*
 * Mutable node with a parent, a Feature array, a depth and a children flag. The no-arg constructor
 * leaves all of these unset.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class TreeNode {

   public boolean hasChildren;
   public Feature[] children;
   public int depth;
   public Object parent;

   public TreeNode(
           TreeNode parent,
           Feature[] children,
           boolean hasChildren,
           int depth

   ) {
      this.parent = parent;
      this.children = children;
      // The flag is kept as true only when a children array is given.
      this.hasChildren = (children != null && hasChildren);
      this.depth = depth;
   }

   public TreeNode(){}
}
