package app.speech.socket

/** Speech recognition for fusion hearings (reservePattern 3). */
class FusionSpeechSocket : BaseSpeechSocket("fusion")
