package app.tallerio.favorites
