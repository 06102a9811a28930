// Stand-in for the session listener and the element offered to the batching reader.
package z

interface f0_2
interface p_2
