package mapper

class ResultMapper<M>(mapper: M)
