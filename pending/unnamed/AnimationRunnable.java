/*
 * Starts one queued batch of RecyclerView item animations for a DefaultAnimator. In mode 0 the
 * list holds ChangeInfo move records, and each item view's translation is animated to zero on the
 * axes that changed. In any other mode the list holds ViewHolders, and each view is faded to full
 * alpha. Each holder is added to the owner's moveAnimations or addAnimations list before its
 * animation starts, and it gets a listener that is given the holder, view and animator. Once every
 * item has started, the batch list is cleared and taken off the owner's pendingMoves or
 * pendingAdditions queue.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimationRunnable implements Runnable {
    /**
     * Chooses the branch in run(): 0 for moves, and any other value for additions.
     */
    public final int mode;
    public final DefaultAnimator owner;
    /**
     * The element type depends on mode: ChangeInfo for moves and ViewHolder for additions.
     */
    public final ArrayList items;

    public AnimationRunnable(DefaultAnimator owner, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int index = 0;
        ArrayList items = this.items;
        switch (mode) {
            case 0:
                int size = items.size();
                while (true) {
                    DefaultAnimator animator = this.owner;
                    if (index >= size) {
                        // Runs only after every item in the batch has been started, so the queue
                        // entry outlives the loop.
                        items.clear();
                        animator.pendingMoves.remove(items);
                        return;
                    }
                    Object obj = items.get(index);
                    index++;
                    ChangeInfo changeInfo = (ChangeInfo) obj;
                    ViewHolder viewHolder = changeInfo.holder;
                    int fromLeft = changeInfo.fromLeft;
                    int fromTop = changeInfo.fromTop;
                    int toLeft = changeInfo.toLeft;
                    int toTop = changeInfo.toTop;
                    animator.getClass();
                    View view = viewHolder.itemView;
                    // Only axes with a nonzero delta get a translation target. For example,
                    // fromLeft 10 and toLeft 40 give deltaX 30, so translationX is animated to 0;
                    // translationY is left alone when fromTop equals toTop.
                    int deltaX = toLeft - fromLeft;
                    int deltaY = toTop - fromTop;
                    if (deltaX != 0) {
                        view.animate().translationX(0);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder is registered as running before start(), and the listener gets
                    // both deltas so it knows which axes were animated.
                    animator.moveAnimations.add(viewHolder);
                    animate.setDuration(animator.moveDuration).setListener(new MoveListener(animator, viewHolder, deltaX, view, deltaY, animate)).start();
                }
            default:
                int size2 = items.size();
                while (true) {
                    DefaultAnimator animator = this.owner;
                    if (index >= size2) {
                        items.clear();
                        animator.pendingAdditions.remove(items);
                        return;
                    }
                    Object obj2 = items.get(index);
                    index++;
                    ViewHolder viewHolder2 = (ViewHolder) obj2;
                    animator.getClass();
                    View view2 = viewHolder2.itemView;
                    ViewPropertyAnimator animate2 = view2.animate();
                    animator.addAnimations.add(viewHolder2);
                    // Uses addDuration, not moveDuration, and targets only alpha.
                    animate2.alpha(1.0f).setDuration(animator.addDuration).setListener(new AlphaListener(animator, viewHolder2, view2, animate2)).start();
                }
        }
    }
}
