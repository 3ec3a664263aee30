/*
 * Only createViewHolder must be implemented; the visibility, click and page hooks default to
 * no-ops.
 */
package unnamed;

public interface VisibilityCallbacks {
   Header createViewHolder(MediaItem link);

   default void onVisibilityChanged(boolean visible) {
   }

   default void onItemClick(SsmProtocol menuItem) {
   }

   default void onPageSelected(int position) {
   }
}
