// Stand-in for a library's pipeline result, passed through a function.
package pipeline

class PipelineResult
