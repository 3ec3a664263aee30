/*
 * Prefix tree over the code points of FaultCodeTable entries. Each node keys its children by code
 * point in a SparseArray. insert walks or creates one level per index and stores the entry at the
 * last level.
 */
package unnamed;

import android.util.SparseArray;

public final class UseCaseTree {
   public FaultCodeTable value;

   public final SparseArray children;

   public UseCaseTree(int capacity) {
      this.children = new SparseArray(capacity);
   }

   public final void insert(FaultCodeTable code, int depth, int maxDepth) {
      int key = code.getCodepointAt(depth);
      UseCaseTree child;
      SparseArray children = this.children;
      if (children == null) {
         child = null;
      } else {
         child = (UseCaseTree)children.get(key);
      }

      if (child == null) {
         child = new UseCaseTree(1);
         children.put(code.getCodepointAt(depth), child);
      }

      // Example: insert(code, 0, 2) descends by code points at indexes 0, 1 and 2, then stores
      // code in the third node.
      if (maxDepth > depth) {
         child.insert(code, depth + 1, maxDepth);
      } else {
         child.value = code;
      }
   }
}
