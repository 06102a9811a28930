// Stand-in for the audio-settings value.
package c1

data class k_2(val audioSource: Int, val captureRate: Int, val encodeRate: Int, val channels: Int, val format: Int)
