package app.transport

import encoding.EncoderConfig

// The event-log backend's settings that sendRequest reads: its JSON encoder configuration, made when first used, and the
// read timeout in milliseconds.
class TransportBackend(val dataEncoder: Lazy<EncoderConfig>, val readTimeout: Int)
