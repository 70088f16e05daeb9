package app.media.extractor;

/**
 * Receives stream level data extracted by an {@link Extractor}.
 */
public interface ExtractorOutput {

  /**
   * Interface fields are implicitly static and final, so all implementers share this one instance.
   */
  e0.f_2 DEFAULT = new e0.f_2(23);

  void endTracks();

  void seekMap();

  /**
   * Called by the {@link Extractor} to get the {@link TrackOutput} for a specific track.
   * @param id The track's identifier.
   * @param type The type of the track.
   * @return The {@link TrackOutput} for the given track identifier.
   */
  TrackOutput track(int id, int type);

}
