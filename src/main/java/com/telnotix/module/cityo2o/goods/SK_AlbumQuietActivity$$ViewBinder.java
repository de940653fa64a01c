/*
 * Fills the album screen's two view fields from a view source and returns an object that clears
 * them again. bind looks up each view by id, fails if it is absent, casts it to the field's type
 * and assigns it on the target. The returned unbinder holds the target until unbind nulls those
 * same fields, so bind must run before unbind, and unbind can run only once.
 */
package com.telnotix.module.cityo2o.goods;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_AlbumQuietActivity$$ViewBinder<T extends SK_AlbumQuietActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    AlbumQuietViewUnbinder<T> _unbinder_ = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
    target.goodsbasicinfoTopview = (TelnoTixTopView) finder.castView(view, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
    view = finder.findRequiredView(source, R.id.albumGridView, "field 'albumGridView'");
    target.albumGridView = (GridView) finder.castView(view, R.id.albumGridView, "field 'albumGridView'");
    return _unbinder_;
  }

  protected AlbumQuietViewUnbinder<T> createUnbinder(T target) {
    return new AlbumQuietViewUnbinder<>(target);
  }

  protected static class AlbumQuietViewUnbinder<T extends SK_AlbumQuietActivity> implements Unbinder {
    private T target;

    protected AlbumQuietViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder clears its bindings
      // just once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.goodsbasicinfoTopview = null;
      target.albumGridView = null;
    }
  }
}
