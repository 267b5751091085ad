/*
 * Kinds of animation notification: start, finish and per-frame update.
 */
package alnovio;

enum AnimationEvent {

    ON_ANIMATION_STARTED,
    ON_ANIMATION_FINISHED,
    ON_FRAME_UPDATE
}
