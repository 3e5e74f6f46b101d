/*
 * One queued load: the URL to fetch and the callback to notify.
 */
package com.mivorio.dev1785.app54397;

final class LoadRequest {
  public String url;
  public DrawableCallback callback;
  final AsyncImageLoader loader;

  LoadRequest(AsyncImageLoader loader) {
      this.loader = loader;
  }
}
