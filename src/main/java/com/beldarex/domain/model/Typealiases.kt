package com.beldarex.domain.model
