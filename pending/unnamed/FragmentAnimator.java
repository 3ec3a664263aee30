/*
 * Resolves and caches the enter or exit animation for one fragment transition. The resource id
 * comes from the fragment's AnimationAttrs, chosen by isPop and by whether the transition state is
 * VISIBLE. When no id is set, a standard resource is picked from the transit code. The resource is
 * loaded as a view Animation when its type name is "anim", or otherwise as an Animator with an
 * Animation fallback. The result is wrapped in CombineFlowBuilder. The first call caches its
 * result, including null, for every later call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ecupulse.app.R;

public final class FragmentAnimator extends FontCompatLoader {
    /**
     * Selects popEnter/popExit instead of enter/exit.
     */
    public final boolean isPop;
    public CombineFlowBuilder animation;
    /**
     * Set on every return path, so later calls return the cached value and ignore their Context.
     */
    public boolean resolved;

    public FragmentAnimator(FragmentTransition fragmentTransition, boolean z) {
        super(fragmentTransition);
        this.isPop = z;
    }

    public final CombineFlowBuilder getAnimation(Context context) {
        if (this.resolved) {
            return this.animation;
        }
        FragmentTransition fragmentTransition = (FragmentTransition) this.transition;
        BaseFragment baseFragment = fragmentTransition.fragment;
        // True means the fragment is entering, which picks the enter variant of each resource.
        boolean z = fragmentTransition.state == Visibility.VISIBLE;
        AnimationAttrs animationAttrs = baseFragment.animInfo;
        // A fragment with no animInfo yields transit 0 and id 0, so nothing is loaded and null is
        // returned.
        int i = animationAttrs == null ? 0 : animationAttrs.transit;
        int i2;
        if (this.isPop) {
            if (z) {
                i2 = animationAttrs == null ? 0 : animationAttrs.popEnterAnim;
            } else {
                i2 = animationAttrs == null ? 0 : animationAttrs.popExitAnim;
            }
        } else if (z) {
            i2 = animationAttrs == null ? 0 : animationAttrs.enterAnim;
        } else {
            i2 = animationAttrs == null ? 0 : animationAttrs.exitAnim;
        }
        baseFragment.setPadding(0, 0, 0, 0);
        View view = baseFragment.view;
        if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            baseFragment.view.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        ViewGroup viewGroup = baseFragment.view;
        // No animation is returned while the fragment's view carries a LayoutTransition.
        if (viewGroup == null || viewGroup.getLayoutTransition() == null) {
            // The transit fallback runs only when no explicit id was set. For example, transit
            // 4097 while entering gives fragment_open_enter, 4100 uses the theme's activityOpen
            // attributes, and an unlisted code gives -1.
            if (i2 == 0 && i != 0) {
                if (i != 4099) {
                    if (i != 4100) {
                        switch (i) {
                            case 4097:
                                if (z) {
                                    i2 = R.animator.fragment_open_enter;
                                } else {
                                    i2 = R.animator.fragment_open_exit;
                                }
                                break;
                            case 8194:
                                if (z) {
                                    i2 = R.animator.fragment_close_enter;
                                } else {
                                    i2 = R.animator.fragment_close_exit;
                                }
                                break;
                            case 8197:
                                if (z) {
                                    i2 = Lists.resolveAttr(context, android.R.attr.activityCloseEnterAnimation);
                                } else {
                                    i2 = Lists.resolveAttr(context, android.R.attr.activityCloseExitAnimation);
                                }
                                break;
                            default:
                                i2 = -1;
                                break;
                        }
                    } else if (z) {
                        i2 = Lists.resolveAttr(context, android.R.attr.activityOpenEnterAnimation);
                    } else {
                        i2 = Lists.resolveAttr(context, android.R.attr.activityOpenExitAnimation);
                    }
                } else if (z) {
                    i2 = R.animator.fragment_fade_enter;
                } else {
                    i2 = R.animator.fragment_fade_exit;
                }
            }
            if (i2 != 0) {
                Resources resources = context.getResources();
                CombineFlowBuilder obj = null;
                // The type name decides the loading order: "anim" resources try Animation first,
                // and all others try Animator first.
                boolean equals = "anim".equals(resources.getResourceTypeName(i2));
                if (equals) {
                    try {
                        Animation loadAnimation = AnimationUtils.loadAnimation(context, i2);
                        if (loadAnimation != null) {
                            obj = new CombineFlowBuilder(loadAnimation);
                        }
                        // A loaded view animation is used as is; no animator is tried
                        this.animation = obj;
                        this.resolved = true;
                        return this.animation;
                    } catch (Resources.NotFoundException e) {
                        throw e;
                    } catch (RuntimeException unused) {
                    }
                }
                try {
                    Animator loadAnimator = AnimatorInflater.loadAnimator(context, i2);
                    if (loadAnimator != null) {
                        obj = new CombineFlowBuilder(loadAnimator);
                    }
                } catch (RuntimeException e2) {
                    // An "anim" resource that fails as both kinds rethrows the Animator error. Any
                    // other resource gets one last try as an Animation.
                    if (equals) {
                        throw e2;
                    }
                    Animation loadAnimation2 = AnimationUtils.loadAnimation(context, i2);
                    if (loadAnimation2 != null) {
                        obj = new CombineFlowBuilder(loadAnimation2);
                    }
                }
                this.animation = obj;
                this.resolved = true;
                return this.animation;
            }
        }
        // Reached when the view has a LayoutTransition or no resource id was found.
        this.animation = null;
        this.resolved = true;
        return this.animation;
    }
}
