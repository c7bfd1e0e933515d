package app.repository;

import app.user.remote.PageLoader;

/** Marker interface extending {@link PageLoader}. */
public interface PublishJobsMarker extends PageLoader {}
