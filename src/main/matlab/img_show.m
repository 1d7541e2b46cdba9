function h = img_show(img)
% IMG_SHOW shows img in a new figure window and returns its handle.
h = figure;
imshow(uint8(img));
drawnow;
end
