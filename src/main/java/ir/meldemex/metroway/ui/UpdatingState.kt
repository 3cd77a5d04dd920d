/*
 * Lists the update stages and results: starting, fetching map, line and station data, done,
 * updated, error and not compatible.
 */
package ir.meldemex.metroway.ui

enum class UpdatingState {
    Updated,
    Error,
    StartUpdate,
    GetMap,
    GetLine,
    GetStation,
    UpdateDone,
    NotCompatible
}
