// Stands in for camera-pipe's parameter set handed to a parameter submission (opaque here).
package camerapipe

class ParameterSet
