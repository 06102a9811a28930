// Stand-in for the event store type and the deferred image-reader wrapper.
package a5

interface h_2

class i_2(r: i0.l1_2) : i0.l1_2 by r
